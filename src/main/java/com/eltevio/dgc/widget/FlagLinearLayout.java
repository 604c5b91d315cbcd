/*
 * Builds a wrapping row of small badges for a user: a role text badge (admin or creator), and
 * image badges for pm role, level, VIP, credit, gender and up to five group tags. Each public show
 * or set method first clears all children with removeAllViews and then calls the private add
 * helpers in a fixed order, so the on-screen order of badges is the call order. In most show
 * methods a pm of -2 or 0 counts as admin. Every child is created from the stored context and
 * added with layout params from DensityUtils.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.entity.AuthGroupInfo;
import com.eltevio.dgc.entity.api.MemberTab;
import com.eltevio.dgc.util.DensityUtils;
import com.eltevio.dgc.widget.switchbtn.TagTextView;
import com.eltevio.xiaonei.widget.FlowLayout2;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 显示用户各类标签图标的容器
 */
public class FlagLinearLayout extends FlowLayout2 {
    /**
     * Set once in initView and used by every helper to create child views; it stays unset when the
     * view is shown in the layout editor.
     */
    private Context context;

    public FlagLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public FlagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared by both constructors; returns early in the layout editor, so no context is stored
     * there.
     */
    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        // Gives the container wrap-content size on both axes, so by default it shrinks to fit its
        // badges.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    //清空并只显示管理员标签
    public void resetFlags() {
        removeAllViews();
        addAdminFlag();
    }

    //清空并只显示PM标签
    public void setView(int pm) {
        removeAllViews();
        // A pm of -1 leaves the row empty, because setPm adds nothing for it.
        setPm(pm);
    }

    /**
     * Credit comes before groups; a null or empty credit status and a null group list each add
     * nothing, so the row can end up empty.
     */
    public void showCreditAndGroups(String credit_status, List<AuthGroupInfo> groups) {
        removeAllViews();
        setCreditStatus(credit_status);
        setUserGroup(groups);
    }

    public void showAllFlags(int pm, String credit_status, List<AuthGroupInfo> groups, int level) {
        removeAllViews();
        // Admin values (-2 or 0) get only the admin text badge; any other pm shows credit, then up
        // to five groups, then level.
        if (pm != -2 && pm != 0) {
            setCreditStatus(credit_status);
            setUserGroup(groups);
            setLevel(level);
        } else {
            addAdminFlag();
        }
    }

    public void showStatusFlags(boolean louzhu, int pm, int level, int vipType) {
        removeAllViews();
        // Badges are exclusive by priority: creator beats admin, which beats VIP. For example
        // louzhu true with pm 0 shows only the creator badge, and pm 5 with vipType 1 shows VIP
        // then level.
        if(louzhu) {
            addCreatorFlag();
        } else if(pm == 0) {
            addAdminFlag();
        } else if(vipType == 1){
            addVipFlag();
            setLevel(level);
        } else {
            setLevel(level);
        }
    }

    public void showLuoZhuFlags(boolean louZhu, int pm, int level) {
        removeAllViews();
        setLuoZhu(louZhu);
        // Non-admin users get a level image after the optional creator image; admin values instead
        // get the pm image, which getPmResId maps to label_super_man for both -2 and 0.
        if (pm != -2 && pm != 0) {
            setLevel(level);
        }else{
            setPm(pm);
        }
    }

    //显示VIP和pm
    public void showVipFlags(boolean louZhu, int pm, int level) {
        removeAllViews();
        // Non-admins always get the VIP badge here, whatever their VIP state, followed by creator
        // and level; admins get no VIP badge, only creator and the pm image.
        if (pm != -2 && pm != 0) {
            addVipFlag();
            setLuoZhu(louZhu);
            setLevel(level);
        }else{
            setLuoZhu(louZhu);
            setPm(pm);
        }
    }

    /**
     * 显示等级和VIP，管理员只显示管理员标签
     */
    public void showLevelAndVip(int pm, int level, int vipType) {
        removeAllViews();
        // Only vipType 1 adds the VIP badge; every non-admin gets the level badge either way.
        if (pm != -2 && pm != 0) {
            if (vipType == 1) {
                addVipFlag();
                setLevel(level);
            } else {
                setLevel(level);
            }
        } else {
            addAdminFlag();
        }
    }

    public void showFlagsWithGender(boolean louzhu, int pm, int level, int vipType, String gender) {
        removeAllViews();
        // Unlike the other show methods, VIP is not exclusive here: the order is VIP, then creator
        // or admin (creator wins if both apply), then level, then gender.
        if (vipType == 1) {
            addVipFlag();
        }

        if (louzhu) {
            addCreatorFlag();
        } else if (pm == 0) {
            addAdminFlag();
        }

        setLevel(level);

        // Blank or whitespace-only gender adds no badge.
        if (gender != null && !TextUtils.isEmpty(gender.trim())) {
            setGender(gender);
        }
    }

    public void setLevelView(int level) {
        removeAllViews();
        setLevel(level);
    }

    /**
     * The VIP badge is added without any VIP check, before the level badge.
     */
    public void setLevelWithVipView(int level) {
        removeAllViews();
        addVipFlag();
        setLevel(level);
    }

    private void setGender(String sex) {
        ImageView imgView = new ImageView(context);
        imgView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Matches both English and Chinese values; any other non-blank value still adds an
        // ImageView, only with no image set.
        if ("male".equals(sex) || "男".equals(sex)) {
            imgView.setImageResource(R.drawable.man);
        } else if ("female".equals(sex)|| "女".equals(sex)) {
            imgView.setImageResource(R.drawable.wowan);
        }
        addView(imgView, DensityUtils.getFlagParams(context));
    }

    //设置PM类型
    private void setPm(int pm) {
        // -1 means no pm badge; values other than 1, 2, -2 and 0 pass a resource id of 0 from
        // getPmResId.
        if (pm != -1) {
            ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int imgResId = getPmResId(pm);
            imgView.setImageResource(imgResId);
            addView(imgView, DensityUtils.getFlagParams(context));
        }
    }

    private void setLuoZhu(boolean louZhu) {
        // False adds nothing, so callers can pass the flag straight through.
        if (louZhu) {
            ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setImageResource(R.drawable.label_louzhu);
            addView(imgView, DensityUtils.getFlagParams(context));
        }
    }

    /**
     * 添加管理员标签
     */
    private void addAdminFlag(){
        TextView textView = new TextView(context);
        // A fixed 10sp white label on the admin shape background, sized by the same params as the
        // image badges.
        textView.setText("管理员");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.flag_super_man_shape);
        addView(textView,DensityUtils.getFlagParams(context));
    }

    /**
     * Same styling as the admin badge, with its own text and background shape.
     */
    private void addCreatorFlag(){
        TextView textView = new TextView(context);
        textView.setText("群老大");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.flag_creator_shape);
        addView(textView,DensityUtils.getFlagParams(context));
    }

    //设置等级
    private void setLevel(int level) {
        // A negative level adds no badge; 0 and above are looked up by name in getLevelResId.
        if (level >= 0) {
            ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int imageResId = getLevelResId(level);
            imgView.setImageResource(imageResId);
            addView(imgView, DensityUtils.getFlagParams(context));
        }
    }
    /**
     * The only public add helper, so it does not clear the row; it uses getVipFlagParams rather
     * than the params the other badges use.
     */
    public void addVipFlag() {
        ImageView imgView = new ImageView(context);
        imgView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setImageResource(R.drawable.vipt);
        addView(imgView, DensityUtils.getVipFlagParams(context));
    }

    //设置用户圈子标签
    private void setUserGroup(List<AuthGroupInfo> authGroupInfo) {
        // A null list adds nothing; an empty list adds nothing through the loop.
        if (authGroupInfo == null) return;
        // Only the first five entries are examined. Entries skipped for a null or empty label
        // still count toward the five, so seven groups with the second one unnamed give at most
        // four tags.
        int length = authGroupInfo.size() > 5 ? 5 : authGroupInfo.size();
        for (int i = 0; i < length; i++) {
            if (authGroupInfo.get(i).getLabel_name() != null && !(authGroupInfo.get(i).getLabel_name().equals(""))) {
                TagTextView textView = new TagTextView(context);
                // Both values are concatenated with an empty string, so a null color reaches
                // showTag as the text "null".
                textView.showTag("" + authGroupInfo.get(i).getLabel_name(), "" + authGroupInfo.get(i).getLabel_color());
                addView(textView, DensityUtils.getFlagParams(context));
            }
        }
    }

    //设置频道标签
    private void setChannelLabel(List<MemberTab.UserListBean.ChannelLabel> channelLabels) {
        if (channelLabels != null) {
            for (int i = 0; i < channelLabels.size(); i++) {
                ImageView imgView = new ImageView(context);
                imgView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int imageResId = getChannelLabelResId(channelLabels.get(i).getK_status());
                imgView.setImageResource(imageResId);
                addView(imgView, DensityUtils.getFlagParams(context));
            }
        }
    }

    //设置信用标签
    private void setCreditStatus(String credit_status) {
        // The null and empty check also protects getCreditResId, whose string switch cannot take
        // null.
        if (credit_status != null && !credit_status.equals("")) {
            ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int imgResId = getCreditResId(credit_status);
            imgView.setImageResource(imgResId);
            addView(imgView, DensityUtils.getFlagParams(context));
        }
    }

    //返回频道标签图标资源
    private int getChannelLabelResId(int labelStatus) {
        String packageName = context.getPackageName();
        String drawableName = "label_channel_" + labelStatus;
        int resId = R.drawable.label_channel_32;
        try {
            resId = context.getResources().getIdentifier(drawableName, "drawable", packageName);
        } catch (Exception e) {

        }
        return resId;
    }

    //返回等级图标资源
    private int getLevelResId(int level) {
        String packageName = context.getPackageName();
        // The drawable name is built from the number, so level 3 is looked up as "label_level_3"
        // among this app package's drawables.
        String drawableName = "label_level_" + level;
        int resId = R.drawable.label_level_0;
        try {
            resId = context.getResources().getIdentifier(drawableName, "drawable", packageName);
        } catch (Exception e) {
        }
        return resId;
    }

    //返回PM图标资源
    private int getPmResId(int pm) {
        // 1 maps to the creator icon, 2 to the manager icon, -2 and 0 both to the super-man icon;
        // any other value returns 0.
        int resId = 0;
        switch (pm) {
            case 1:
                resId = R.drawable.label_channel_creator;
                break;
            case 2:
                resId = R.drawable.label_channel_manager;
                break;
            case -2:
            case 0:
                resId = R.drawable.label_super_man;
                break;
        }
        return resId;
    }

    //返回信用图标资源
    private int getCreditResId(String credit_status) {
        // Starts at the "commonly" icon, so any text not matched below keeps that icon.
        int resId = R.drawable.label_credit_commonly;
        switch (credit_status) {
            case "信用极差":
                resId = R.drawable.label_credit_range;
                break;
            case "信用一般":
                resId = R.drawable.label_credit_commonly;
                break;
            case "信用良好":
                resId = R.drawable.label_credit_good;
                break;
            case "信用优秀":
                resId = R.drawable.label_credit_excellent;
                break;
            case "信用极好":
                resId = R.drawable.label_credit_very_good;
                break;
        }
        return resId;
    }
}
