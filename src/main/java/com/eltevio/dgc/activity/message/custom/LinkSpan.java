/*
 * A clickable text span that routes a tap by its type string. Post and FAQ types open a post. User
 * and channel types start their activities with the id as an extra. Every other type only gets the
 * link styling.
 */
package com.eltevio.dgc.activity.message.custom;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltevio.dgc.channel.main.ChannelMainActivity;

import com.eltevio.dgc.util.PostNavigator;

/**
 * 系统通知里可点击的链接文字：帖子、用户、频道等，点击打开对应页面。
 */
public class LinkSpan extends ClickableSpan {
    private final String id;
    private final String type;

    /**
     * @param id   链接对象的 id
     * @param type post、user、channel、currency、order、FAQs
     */
    public LinkSpan(String id, String type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = new Intent();
        switch (type) {
            case "post":
            case "FAQs":
                // Returns early, so the shared startActivity below never runs for this case.
                PostNavigator.openPost(context, null, id);
                return;
            case "user":
                // The target is named by a class string, so renaming that activity is not caught
                // at compile time.
                intent.setClassName(context, "com.eltevio.dgc.personal.PersonalActivity");
                intent.putExtra("user_id", id);
                break;
            case "channel":
                intent.setClass(context, ChannelMainActivity.class);
                intent.putExtra("kind_id", id);
                break;
            default:
                // 积分、订单只作高亮显示
                return;
        }
        // Only the user and channel cases reach this line, and both set a target class.
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Every span is drawn in this fixed color without an underline, including the types that
        // ignore clicks.
        ds.setColor(0xFF3A8EE6);
        ds.setUnderlineText(false);
    }
}
