/*
 * Pairs a dropdown list popup, one third of the screen wide, with a separate screenshot dialog
 * that holds a preview image, progress text, a comment box and a comment button. The constructor
 * builds both, so the dialog setters work before either is shown. List entries live in items,
 * which is given to PopListAdapter at construction; each add, insert or remove changes that list
 * and then calls notifyDataSetChanged. showBelow opens the list under an anchor, while the dialog
 * is shown and hidden on its own.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevio.dgc.adapter.PopListAdapter;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.xiaonei.widget.content.MaxHeightListView;
import com.eltevio.xiaonei.common.ScreenUtils;

import selnotia.gamecommunity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScreenShotPopupWindow extends PopupWindow {

    MaxHeightListView listView;

    PopListAdapter adapter;

    /**
     * The list given to the adapter; edit it through the methods below so that a refresh follows
     * each change.
     */
    List<ItemEntity> items;

    Context context;

    /**
     * Built once in initScreenShotDialog and reused for every show and hide.
     */
    Dialog screenShotDialog;

    TextView progressText;

    EditText commentEdit;

    ImageView imageView;

    TextView commentButton;

    LinearLayout commentLayout;

    public ScreenShotPopupWindow(Context context) {
        super(context, null);
        this.context = context;
        initPopup(context);
    }

    private void initPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_list_view_layout, null);
        listView = (MaxHeightListView) view.findViewById(R.id.pop_list_view);
        items = new ArrayList<>();
        adapter = new PopListAdapter(context,items);
        listView.setAdapter(adapter);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        // One third of the screen width, e.g. 360px on a 1080px screen.
        setWidth(ScreenUtils.getScreenWidth(context) / 3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        // The dialog and its views are looked up here, so setPreviewImage, getComment and the
        // other setters can be called before showScreenShotDialog.
        initScreenShotDialog();
    }

    public void setListSize(int width, int height) {
        listView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    private void initScreenShotDialog() {
        screenShotDialog = new Dialog(context, R.style.Theme_dialog);
        screenShotDialog.setContentView(R.layout.screen_shot_layout);
        progressText = (TextView) screenShotDialog.findViewById(R.id.progress_tv);
        commentEdit = (EditText) screenShotDialog.findViewById(R.id.comment_et);
        imageView = (ImageView) screenShotDialog.findViewById(R.id.iv);
        commentLayout = (LinearLayout) screenShotDialog.findViewById(R.id.comment_ll);
        commentButton = (TextView) screenShotDialog.findViewById(R.id.comment_btn_tv);
    }

    /**
     * 以map的形式添加数据
     *
     * @param map key-value(name-drawableId)
     */
    public void addItemsFromMap(Map<String, Integer> map) {
        ItemEntity item;
        // Entries keep the map's iteration order and get both a drawable id and a name.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            item = new ItemEntity();
            item.setDrawableId(entry.getValue());
            item.setItemName(entry.getKey());
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 以strArray的形式添加数据
     *
     * @param strArray item
     */
    public void addItemsFromNames(@NonNull String[] strArray) {
        // Items made here carry only a name, no drawable id.
        for (String str : strArray) {
            ItemEntity item = new ItemEntity();
            item.setItemName(str);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加带icon的数据
     *
     * @param iconIds
     * @param strArray
     */
    public void addItemsWithIcons(@NonNull int[] iconIds, @NonNull String[] strArray) {
        ItemEntity item;
        // The loop is bounded by iconIds, so strArray needs at least as many entries as iconIds.
        for (int i = 0; i < iconIds.length; i++) {
            item = new ItemEntity();
            item.setDrawableId(iconIds[i]);
            item.setItemName(strArray[i]);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加一个item到末尾
     *
     * @param item itemEntity
     */
    public void addItem(@NonNull ItemEntity item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * 插入一个Item到指定位置
     *
     * @param index
     * @param item
     */
    public void insertItem(int index, @NonNull ItemEntity item) {
        // Follows List.add(int, E): index may range from 0 to the current size, otherwise an
        // IndexOutOfBoundsException is thrown.
        items.add(index, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it are not followed by notifyDataSetChanged.
     */
    public List<ItemEntity> getItems() {
        return items;
    }

    public void removeItem(int i) {
        // List.remove(int) removes by position and throws for an index outside the list.
        items.remove(i);
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        listView.setOnItemClickListener(itemClickListener);
    }

    public void showScreenShotDialog() {
        // The isShowing check keeps a second call from showing the dialog again while it is open.
        if (screenShotDialog != null && !screenShotDialog.isShowing()) {
            screenShotDialog.show();
        }
    }

    public void hideScreenShotDialog() {
        if (screenShotDialog != null) {
            screenShotDialog.dismiss();
        }
    }

    public void setPreviewImage(@NonNull File file) {
        imageView.setImageURI(Uri.fromFile(file));
    }

    public String getComment() {
        return commentEdit.getText().toString();
    }

    public void setCommentButtonText(String commentButtonText) {
        commentButton.setText(commentButtonText);
    }

    public void setProgressText(String progressText) {
        this.progressText.setText(progressText);
    }

    public void setCommentClickListener(View.OnClickListener commentClickListener) {
        // The listener goes on the whole comment layout, not only the button text.
        commentLayout.setOnClickListener(commentClickListener);
    }

    /**
     * Does the same as removeItem.
     */
    public void removeItemAt(int pos) {
        items.remove(pos);
        adapter.notifyDataSetChanged();
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
        // update() is called right after showing so the popup applies its current settings.
        update();
        // The touch listener is set after showing, on each call of showBelow.
        getContentView().setOnTouchListener(new ScreenShotTouchListener(this));
    }
}
