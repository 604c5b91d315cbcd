/*
 * Screen that edits one permission of a channel with an ItemSelectGroupView. It reads the
 * permission type, channel type, starting mode and optional group and channel data from the
 * launching intent and configures the view in that order. showDialog offers the mode list in a
 * bottom popup. Pressing back returns the chosen mode and its selected values as RESULT_OK.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.channel.UserGroupCountResult;
import com.eltevio.dgc.entity.content.EditChannelInfoResult;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.widget.common.BottomPopupWindow;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 权限选择界面
 */
public class PermissionSelectActivity extends BaseFragmentActivity {

    OCTitleLayout titleLayout;
    ItemSelectGroupView itemSelectGroup;
    /**
     * 1 means the publish permission and 0 the browse permission, matching the title choice and
     * the setPublicOrRead call below.
     */
    int permissionType;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_permission_select);
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0, which means the browse permission.
        this.permissionType = getIntent().getIntExtra("permissionType",0);
        int channelType = getIntent().getIntExtra("channelType",0);
        int permit = getIntent().getIntExtra("permit", 7);
        UserGroupCountResult result = (UserGroupCountResult) getIntent().getSerializableExtra("userGroupCountResult");
        EditChannelInfoResult editChannelInfoResult = (EditChannelInfoResult) getIntent().getSerializableExtra("editChannelInfoResult");
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        // Values other than 0 and 1 leave the title text unchanged.
        if(permissionType == 1) {
            titleLayout.setTitleText(ResourceStrings.getString(this, R.string.oc_public_auth));
        }else if(permissionType == 0){
            titleLayout.setTitleText(ResourceStrings.getString(this,R.string.oc_read_auth));
        }
        titleLayout.getLeftBtn().setOnClickListener(new BackClickListener(this));
        itemSelectGroup = (ItemSelectGroupView) findViewById(R.id.item_select);
        // Category and action are set before the first render so that its tip uses the right
        // wording.
        itemSelectGroup.updateCategory(channelType);
        itemSelectGroup.setPublicOrRead(permissionType == 0);
        // Renders the starting mode, 7 when the extra is missing. When channel data is present,
        // loadFromResult below renders again from it.
        itemSelectGroup.setDefault(permit);

        itemSelectGroup.getLinearLayout().setOnClickListener(new OpenGroupListener(this));
        if (result != null) {
            itemSelectGroup.setUserGroupCountResult(result);
        }
        if(editChannelInfoResult != null){
            itemSelectGroup.loadFromResult(editChannelInfoResult,permissionType);
        }
    }
    /**
     * Builds a PermissionSelectView for the current permission type and shows it at the bottom,
     * anchored on the given view. The listener gets both this activity and the popup.
     */
    public void showDialog(View view){
        BottomPopupWindow.PopupBuilder builder = new BottomPopupWindow.PopupBuilder(this);
        PermissionSelectView permissionSelectView = new PermissionSelectView(this, permissionType);
        BottomPopupWindow popupWindow = builder.setCustomView(permissionSelectView).showAtBottom(view);
        permissionSelectView.setCallBack(new DialogSelectListener(this, popupWindow));
    }
    @Override
    protected void initData() {

    }

    /**
     * A back key press always returns RESULT_OK with the current permit and approves, then
     * finishes. All other key events go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            Intent result = new Intent();
            result.putExtra("permit",itemSelectGroup.getPermit());
            result.putExtra("approves",itemSelectGroup.getApproves());
            setResult(Activity.RESULT_OK,result);
            finish();
            returnValue = true;
        }else{
            returnValue = super.onKeyDown(keyCode,event);
        }
        return returnValue;
    }
}
