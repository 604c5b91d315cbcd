/*
 * Wizard step for a publish or browse permission: the first input holds the numeric permission, 7
 * by default, and the second holds the group or score list.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.text.InputType;
import android.view.View;

/**
 * 创建频道: 发布(type 1)或浏览(其它)权限. 权限值同 PermissionSelectView: 7无限制 1信用分 2认证分组 3自定义分组
 * 5手机验证 6注册用户 8管理员; 选中的值为逗号分隔的分组/分数
 */
public class ChannelPermissionFragment extends ChannelStepFragment {

    int type;

    @Override
    void setupStep() {
        // Type 1 titles the step for publishing; any other value, or missing arguments, titles it
        // for browsing.
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        titleText.setText(type == 1 ? "发布权限" : "浏览权限");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText("7");
        input2.setVisibility(View.VISIBLE);
        input2.setHint("分组或分数, 逗号分隔");
    }

    @Override
    String checkInput() {
        int permit;
        try {
            permit = getPermit();
        } catch (NumberFormatException e) {
            return "权限值无效";
        }
        // Values 5, 6, 7 and 8 need no list; others, such as 1, require the second field.
        boolean needsValue = permit != 7 && permit != 5 && permit != 6 && permit != 8;
        return needsValue && getSelectedValue().isEmpty() ? "请填写分组或分数" : null;
    }

    public int getType() {
        return type;
    }

    public String getSelectedValue() {
        return text(input2);
    }

    public int getPermit() {
        String value = text(input);
        // Empty input counts as 7; non-numeric text throws, and checkInput turns that into a
        // message.
        return value.isEmpty() ? 7 : Integer.parseInt(value);
    }
}
