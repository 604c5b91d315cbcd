/*
 * Binds task rows that earn 创世币. The entity's type indexes TASK_NAMES for the label, and its money
 * becomes a +N reward line. Any type outside 1..11, including the 0 filler, blanks both texts.
 * That way a recycled row keeps nothing from the task it showed before.
 */
package com.eltevio.xiaonei.occoin.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.entity.api.OCCoinRewardConfigApi;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

/**
 * 可获得创世币的任务：任务名称和奖励；类型 0 是补满一行的空格
 */
public class TaskAdapter extends ItemBinder<OCCoinRewardConfigApi.TasksEntity, TaskAdapter.TaskHolder> {

    /** 任务名称，下标为任务类型（1～11） */
    static final String[] TASK_NAMES = {"", "每日登录", "每日发动态", "邀请朋友", "发布图文", "发布原创短视频",
            "发布红包问答", "发布原创音频", "发布小买卖", "发布付费文件", "发布付费知识", "发布约服务"};

    @Override
    protected TaskHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TaskHolder(inflater.inflate(R.layout.item_task, parent, false));
    }

    @Override
    protected void bind(TaskHolder holder, OCCoinRewardConfigApi.TasksEntity item) {
        int type = item.getType();
        // Index 0 of TASK_NAMES is an empty placeholder, and types of 12 or more have no name, so
        // both are treated as filler. Both texts are cleared because holders are reused.
        if (type <= 0 || type >= TASK_NAMES.length) {
            holder.nameText.setText("");
            holder.rewardText.setText("");
            return;
        }
        holder.nameText.setText(TASK_NAMES[type]);
        // A money of 5 renders as +5创世币.
        holder.rewardText.setText("+" + item.getMoney() + "创世币");
    }

    public static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView rewardText;

        public TaskHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_task_name);
            rewardText = (TextView) itemView.findViewById(R.id.tv_task_reward);
        }
    }
}
