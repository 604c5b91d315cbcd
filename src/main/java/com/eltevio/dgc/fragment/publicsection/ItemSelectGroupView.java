/*
 * Shows one permission mode, identified by an integer code, as a mode label, a tip sentence and an
 * ItemSelectView of options, and keeps the chosen code in permit. Callers first set the tip
 * wording through updateCategory and setPublicOrRead and supply group data through
 * setUserGroupCountResult. Then setDefault, setSelect, loadFromResult or handleActivityResult
 * render a mode, where modes 1, 2 and 3 fill the inner selector with options. getPermit and
 * getApproves read the result back. Wording and group data are only used when a mode is rendered,
 * so they must be in place before that call.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.entity.channel.UserGroupCountResult;
import com.eltevio.dgc.entity.content.EditChannelInfoResult;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限选择控件
 */

public class ItemSelectGroupView<T> extends FrameLayout {

    /**
     * Shows the name of the current mode, such as 信用分 for code 1.
     */
    private TextView selectText;
    /**
     * Inner option selector. Its current selection is what getApproves returns.
     */
    private ItemSelectView<Integer> selectView;
    /**
     * Supplies the options for modes 2 and 3. While it is null, those modes show a failure toast
     * instead of a list.
     */
    private UserGroupCountResult userGroupCountResult;
    /**
     * Exposed through getLinearLayout so the hosting screen can attach its own click handling.
     */
    LinearLayout container;
    /**
     * Current mode code, starting at 1. setDefault overwrites it with 7 only for codes 0 and 7,
     * and the other codes keep whatever the caller stored.
     */
    int permit = 1;
    /**
     * categoryName and permissionAction are joined into every tip text. Changing them affects only
     * modes rendered afterwards.
     */
    private String categoryName = "话题";
    private String permissionAction = "发布";
    TextView publicOrReadText;

    public ItemSelectGroupView(Context context) {
        super(context);
        initViews();
    }

    public ItemSelectGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ItemSelectGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * the findViewById calls below can find them.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_item_group_view, this, true);
        selectText = (TextView) findViewById(R.id.tv_select_text);
        selectView = (ItemSelectView<Integer>) findViewById(R.id.itv_select);
        container = (LinearLayout) findViewById(R.id.ll_container);
        publicOrReadText = (TextView) findViewById(R.id.tv_public_or_read);
    }

    public LinearLayout getLinearLayout() {
        return container;
    }


    public void setPermit(int permit) {
        this.permit = permit;
    }

    public void setUserGroupCountResult(UserGroupCountResult userGroupCountResult) {
        this.userGroupCountResult = userGroupCountResult;
    }

    public int getPermit() {
        return permit;
    }

    public String getApproves() {
        return selectView.getSelect();
    }

    /**
     * Reacts only to request code 11 with RESULT_OK. It reads the "select" extra, which falls back
     * to 1 (credit mode), and re-renders with it.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onac-------------------" + requestCode);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            permit = data.getIntExtra("select", 1);
            setDefault(permit);
        }
    }

    /**
     * Stores the code before rendering because setDefault does not write permit for codes other
     * than 0 and 7.
     */
    public void setSelect(int permit) {
        this.permit = permit;
        setDefault(permit);
    }


    // permissionType: 1 发布权限，其它为浏览权限
    public void loadFromResult(EditChannelInfoResult editChannelInfoResult, int permissionType) {
        // Picks the publish fields when permissionType is 1 and the browse fields otherwise.
        int result_permit = permissionType == 1 ? editChannelInfoResult.getPermit() : editChannelInfoResult.getBrowse_permit();
        // A stored 0 is kept as 7 in permit, but the switch below uses the raw value. A raw 0
        // matches no case, so only permit changes and the view is not re-rendered.
        permit = result_permit == 0 ? 7 : result_permit;
        // Codes 7, 8, 6 and 5 only render the mode. Codes 2 and 3 pass the group_id of each listed
        // group as the selected values, and code 1 passes the credit level as a single selection.
        // For example, auth groups with ids 4 and 9 lead to setDefaultWithIds(2, 4, 9).
        switch (result_permit) {
            case 7:
                setSelect(result_permit);
                break;
            case 8:
            case 6:
            case 5:
                setSelect(result_permit);
                break;
            case 2:
                List<EditChannelInfoResult.AuthUserGroup> authUserGroups = permissionType == 1 ? editChannelInfoResult.getAuth_groups() : editChannelInfoResult.getBrowse_auth_groups();
                // The group list from the result is dereferenced directly, so it must be non-null
                // when the code is 2.
                int size = authUserGroups.size();
                int[] groupIds = new int[size];
                for (int i = 0; i < size; i++) {
                    groupIds[i] = authUserGroups.get(i).group_id;
                }
                setDefaultWithIds(result_permit, groupIds);
                break;
            case 1:
                int level = permissionType == 1 ? editChannelInfoResult.getCredit_level() : editChannelInfoResult.getBrowse_credit_level();
                setDefaultWithIds(result_permit, level);
                break;
            case 3:
                List<EditChannelInfoResult.UserGroup> userGroups = permissionType == 1 ? editChannelInfoResult.getUser_groups() : editChannelInfoResult.getBrowse_user_groups();
                int size2 = userGroups.size();
                int[] userGps = new int[size2];
                for (int i = 0; i < size2; i++) {
                    userGps[i] = userGroups.get(i).group_id;
                }
                setDefaultWithIds(result_permit, userGps);
        }
    }

    /**
     * Always loads the browse fields, because it passes 0 as permissionType.
     */
    public void setSelect(EditChannelInfoResult editChannelInfoResult) {
        loadFromResult(editChannelInfoResult, 0);
    }

    /**
     * Renders first, because for modes 2 and 3 setDefault clears the selection and replaces the
     * items. Applying the ids afterwards keeps them selected.
     */
    public void setDefaultWithIds(int selectType, int... select) {
        setDefault(selectType);
        selectView.setSelect(select);
    }

    /**
     * Sets the label, the tip and, for modes 1, 2 and 3, the options. Codes not listed here change
     * nothing.
     */
    public void setDefault(int selectType) {
        switch (selectType) {
            case 7:
            case 0:
                permit = 7;
                selectText.setText("无限制");
                selectView.setTip("所有用户都可以" + permissionAction + categoryName);
                selectView.clearSelection();
                break;
            // Single choice among five fixed levels with values 1 to 5. Unlike the other modes,
            // the existing selection is not cleared here.
            case 1:
                selectText.setText("信用分");
                selectView.setMultiChoose(false);
                String creditTip = "信用分最低符合以下标准的用户，才可" + permissionAction + categoryName;
                selectView.setTip(creditTip);
                List<ItemSelectView.Option> credits = new ArrayList<>();
                credits.add(new ItemSelectView.Option("信用极差", 1));
                credits.add(new ItemSelectView.Option("信用一般", 2));
                credits.add(new ItemSelectView.Option("信用良好", 3));
                credits.add(new ItemSelectView.Option("信用优秀", 4));
                credits.add(new ItemSelectView.Option("信用极好", 5));
                selectView.setItems(credits);
                break;
            case 2:
                selectText.setText("认证分组");
                selectView.clearSelection();
                selectView.setMultiChoose(true);
                String authGroupsTip = "符合以下认证身份的用户，才可" + permissionAction + categoryName + "（多选）";
                selectView.setTip(authGroupsTip);
                // The view cannot build group options without the count result, so it tells the
                // user to reopen the screen instead.
                if (userGroupCountResult == null) {
                    Toast.makeText(getContext(), "获取数据失败，请重新打开界面", Toast.LENGTH_SHORT).show();
                } else {
                    List<UserGroupCountResult.AuthUserGroup> authUserGroupList = userGroupCountResult.getAuth_user_group();
                    List<ItemSelectView.Option> authUserGroups = new ArrayList<>();
                    // When the group list is null, the toast shows and the selector keeps its
                    // previous items.
                    if (authUserGroupList != null) {
                        int size = authUserGroupList.size();
                        for (int i = 0; i < size; i++) {
                            UserGroupCountResult.AuthUserGroup group = authUserGroupList.get(i);
                            authUserGroups.add(new ItemSelectView.Option(group.group_name, group.group_id));
                        }
                        selectView.setItems(authUserGroups);
                    } else {
                        Toast.makeText(getContext(), "当前选项无数据", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Modes 5, 6 and 8 have no options, so they only change the tip and clear the
            // selection.
            case 5:
                String phoneTip = "手机号须通过验证的用户，才可" + permissionAction + categoryName;
                selectText.setText("手机验证");
                selectView.setTip(phoneTip);
                selectView.clearSelection();
                break;
            case 6:
                String registerTip = "注册用户即可" + permissionAction + categoryName + "\n*注册用户可能未经过手机验证";
                selectText.setText("注册用户");
                selectView.setTip(registerTip);
                selectView.clearSelection();
                break;
            case 3:
                selectText.setText("自定义分组");
                selectView.clearSelection();
                selectView.setMultiChoose(true);
                String userGroupsTip = "符合以下认证身份的用户，才可" + permissionAction + categoryName + "（多选）";
                selectView.setTip(userGroupsTip);
                if (userGroupCountResult == null) {
                    Toast.makeText(getContext(), "获取数据失败，请重新打开界面", Toast.LENGTH_SHORT).show();
                } else {
                    List<UserGroupCountResult.UserGroup> userGroups = userGroupCountResult.getUser_group();
                    if (userGroups != null) {
                        List<ItemSelectView.Option> options = new ArrayList<>();
                        int size = userGroups.size();
                        for (int i = 0; i < size; i++) {
                            UserGroupCountResult.UserGroup group = userGroups.get(i);
                            options.add(new ItemSelectView.Option(group.group_name, group.group_id));
                        }
                        selectView.setItems(options);
                    } else {
                        Toast.makeText(getContext(), "当前选项无数据", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 8:
                String adminTip = "应用创建者和超级管理员，可" + permissionAction + categoryName;
                selectText.setText("管理员");
                selectView.setTip(adminTip);
                selectView.clearSelection();
                break;
        }
    }

    /**
     * Passing true switches the wording to browsing and false to publishing. Already rendered tips
     * keep the old verb until setDefault runs again.
     */
    public void setPublicOrRead(boolean isRead) {
        publicOrReadText.setText(isRead ? "浏览权限" : "发布权限");
        permissionAction = isRead ? "浏览" : "发布";
    }

    /**
     * Maps the channel type codes 256, 512, 1024 and 2048 to their category names, and maps any
     * other code to 话题. For example, 512 gives 商品, which is stored for later tips and returned to
     * the caller.
     */
    public String updateCategory(int channelType) {
        String category;
        switch (channelType){
            case 256:
                category = "约服务";
                break;
            case 512:
                category = "商品";
                break;
            case 1024:
                category = "文件";
                break;
            case 2048:
                category = "群聊";
                break;
            default:
                category = "话题";
                break;
        }
        this.categoryName = category;
        return category;
    }

    /**
     * Returns the mode name for a code, or an empty string for unmatched codes such as 0 or 4,
     * even though setDefault renders 0 as 无限制.
     */
    public String getPermitLabel(int permit) {
        String label = "";
        switch (permit) {
            case 1:
                label = "信用分";
                break;
            case 2:
                label = "认证分组";
                break;
            case 5:
                label = "手机验证";
                break;
            case 6:
                label = "注册用户";
                break;
            case 7:
                label = "无限制";
                break;
            case 3:
                label = "自定义分组";
                break;
            case 8:
                label = "管理员";
                break;
        }
        return label;
    }
}
