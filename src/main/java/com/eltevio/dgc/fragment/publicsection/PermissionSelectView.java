/*
 * ListView that lists the selectable permission modes as labelled rows. The option list is built
 * once at construction, and the inner adapter reads it directly by position. Each row click is
 * passed with its position to a PermitClickListener, and callers register a SelectCallBack to be
 * told of the choice. Selection is tracked by index through the checked flags on each option.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限选择对话框
 */

public class PermissionSelectView extends ListView {

    /**
     * 0查看权限 1发布权限
     */
    int permitType;

    /**
     * Row order matters because clicks are reported by position. The browse list starts with 无限制,
     * so each later option sits one position further down than in the publish list.
     */
    List<PermitOption> options;
    OptionAdapter adapter;
    SelectCallBack callBack;

    /**
     * permitType is assigned before initOptions because the option list depends on it.
     */
    public PermissionSelectView(Context context, int permissionType) {
        super(context);
        this.permitType = permissionType;
        initOptions();
    }

    /**
     * The XML constructor never sets permitType, so it stays 0 and the list includes 无限制.
     */
    public PermissionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions();
    }

    private void initOptions() {
        setDivider(getResources().getDrawable(R.color.text_content_787878));
        options = new ArrayList<>();
        // Only the browse permission, type 0, offers the unrestricted option.
        if (permitType == 0) {
            options.add(new PermitOption(7, "无限制"));
        }
        options.add(new PermitOption(1, "信用分"));
        options.add(new PermitOption(2, "认证分组"));
        options.add(new PermitOption(3, "自定义分组"));
        options.add(new PermitOption(5, "手机验证"));
        options.add(new PermitOption(6, "注册用户"));
        options.add(new PermitOption(8, "管理员"));
        // The adapter reads the options field on every call, so the list has to exist before
        // setAdapter.
        adapter = new OptionAdapter(getContext());
        setAdapter(adapter);
    }

    public void setCallBack(SelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * An index outside the list leaves every flag unchanged but still refreshes the rows. For
     * example, with 6 options an index of 6 changes nothing.
     */
    private void setSelect(int index) {
        if (options == null || options.size() == 0) {
            return;
        }
        int size = options.size();
        if (size > index) {
            for (int i = 0; i < size; i++) {
                options.get(i).checked = i == index;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a list index rather than a mode code. When nothing is checked it returns 0, the same
     * as when the first row is checked.
     */
    private int getSelect() {
        if (options == null || options.size() == 0) {
            return 0;
        }
        int size = options.size();
        for (int i = 0; i < size; i++) {
            if (options.get(i).checked) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Pairs a mode code with its label. checked is private but still readable and writable from
     * the enclosing view.
     */
    static class PermitOption {
        int permit;
        String label;
        private boolean checked;

        public PermitOption(int permit, String label) {
            this.permit = permit;
            this.label = label;
        }
    }

    class OptionAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public OptionAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled row views get a new click listener on every bind, so each click reports the
         * position currently shown.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_permission_select, parent, false);
            }
            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            TextView text = (TextView) convertView.findViewById(R.id.tv_content);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            text.setText(options.get(position).label);
            container.setOnClickListener(new PermitClickListener(PermissionSelectView.this, position));
            return convertView;
        }
    }

    /**
     * Receives an int describing the choice.
     */
    interface SelectCallBack {
        void onSelect(int select);
    }


}
