/*
 * Builds a popup pinned to the bottom of the screen that shows one or two horizontal image rows,
 * picked by galleryMode: 1 inflates both the top and bottom rows, 2 only the bottom row, 3 only
 * the top row, and any other value neither. The constructor runs initGallery, which wires the
 * rows, the cancel view, the dismiss listener and the slide animation. showAt dims the host
 * Activity window before showing, and the dismiss listener restores it. Item data and click
 * listeners are handed to the row adapters afterwards.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.eltevio.dgc.adapter.GalleryAdapter;
import com.eltevio.dgc.entity.ItemEntity;

import selnotia.gamecommunity.R;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryPopupWindow extends PopupWindow {

    /**
     * Adapter of the bottom row, built with type 2 in modes 1 and 2 and null in mode 3;
     * addItemsFromMap and setBottomItemClickListener use it without a null check, so call them
     * only in those modes.
     */
    private GalleryAdapter bottomAdapter;

    private RecyclerView bottomRecycler;

    /**
     * Grows with every addItemsFromMap call and is handed whole to the bottom adapter each time,
     * so a second call appends to the first batch instead of replacing it.
     */
    private List<ItemEntity> items;

    private ViewStub bottomStub;

    /**
     * Adapter of the top row, built with type 3 in modes 1 and 3 and null in mode 2, which is why
     * the top-row methods check for null.
     */
    private GalleryAdapter topAdapter;

    private ViewStub topStub;

    private RecyclerView topRecycler;

    /**
     * Kept so showAt and the dismiss listener can reach the Activity window to change its dimming.
     */
    Context context;

    public GalleryPopupWindow(Context context, int galleryMode) {
        super(context, null);
        this.context = context;
        initGallery(context,galleryMode);
    }

    public void initGallery(Context context, int galleryMode) {
        items = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_gallery_view_layout, null);
        // Mode 2 inflates only the bottom row.
        if(galleryMode == 2){
            bottomStub = (ViewStub) view.findViewById(R.id.pop_gallery_bottom_view_stub);
            // The recycler only exists in the hierarchy after the stub is inflated, so inflate
            // must come before the findViewById below.
            bottomStub.inflate();
            bottomRecycler = (RecyclerView) view.findViewById(R.id.pop_gallery_recycler_bottom);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bottomRecycler.setLayoutManager(layoutManager);
            bottomAdapter = new GalleryAdapter(context, 2);
            bottomRecycler.setAdapter(bottomAdapter);
        }else if(galleryMode == 3){
            topStub = (ViewStub) view.findViewById(R.id.pop_gallery_top_view_stub);
            topStub.inflate();
            topRecycler = (RecyclerView) view.findViewById(R.id.pop_gallery_recycler_top);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topRecycler.setLayoutManager(layoutManager);
            topAdapter = new GalleryAdapter(context, 3);
            topRecycler.setAdapter(topAdapter);
        }else if(galleryMode == 1){
            topStub = (ViewStub) view.findViewById(R.id.pop_gallery_top_view_stub);
            topStub.inflate();
            topRecycler = (RecyclerView) view.findViewById(R.id.pop_gallery_recycler_top);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topRecycler.setLayoutManager(layoutManager);
            topAdapter = new GalleryAdapter(context,3);
            topRecycler.setAdapter(topAdapter);

            bottomStub = (ViewStub) view.findViewById(R.id.pop_gallery_bottom_view_stub);
            bottomStub.inflate();
            bottomRecycler = (RecyclerView) view.findViewById(R.id.pop_gallery_recycler_bottom);
            LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(this.context);
            bottomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bottomRecycler.setLayoutManager(bottomLayoutManager);
            bottomAdapter = new GalleryAdapter(context, 2);
            bottomRecycler.setAdapter(bottomAdapter);
        }
        // The popup spans the full width and is as tall as its content.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        // A BitmapDrawable with no bitmap gives the popup a non-null but invisible background.
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(),(Bitmap)null));
        View cancleTv = view.findViewById(R.id.pop_cancle_tv);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Undoes the dimming that showAt applies; it runs on every dismissal path, whether the
        // cancel view, an outside touch or a direct dismiss call.
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                // Only an Activity context was dimmed in showAt, so other contexts are left alone.
                if (GalleryPopupWindow.this.context instanceof android.app.Activity) {
                    WindowManager.LayoutParams params = ((android.app.Activity) GalleryPopupWindow.this.context).getWindow().getAttributes();
                    params.alpha = 1.0f;
                    ((android.app.Activity) GalleryPopupWindow.this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    ((android.app.Activity) GalleryPopupWindow.this.context).getWindow().setAttributes(params);
                }
            }
        });
        setAnimationStyle(R.style.anim_bottom_in_out);
    }

    /**
     * 以map的形式添加数据
     *
     * @param map key-value(name-drawableId)
     */
    public void addItemsFromMap(Map<String, Integer> map) {
        ItemEntity item;
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            item = new ItemEntity();
            item.setDrawableId(entry.getValue());
            item.setItemName(entry.getKey());
            items.add(item);
        }
        // Items are appended in the map's iteration order, so a HashMap gives no fixed order while
        // a LinkedHashMap keeps insertion order.
        bottomAdapter.setItems(items);
    }

    public void updateTopItems(List<ItemEntity> topItems) {
        if (topAdapter != null) topAdapter.setItems(topItems);
    }

    public void showAt(View anchor) {
        if (context instanceof android.app.Activity) {
            WindowManager.LayoutParams lp = ((android.app.Activity) context).getWindow().getAttributes();
            // An alpha of 0.7 darkens the host window behind the popup until the dismiss listener
            // sets it back to 1.0.
            lp.alpha = 0.7f;
            ((android.app.Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((android.app.Activity) context).getWindow().setAttributes(lp);
        }
        // The anchor only supplies the window token; the popup sits bottom-centre with zero
        // offsets.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The touch listener is installed after showing, on each call of showAt.
        getContentView().setOnTouchListener(new GalleryTouchListener(this));
    }

    public void setTopItemClickListener(GalleryAdapter.OnGalleryItemClickListener topItemClickListener) {
        if (topAdapter != null) topAdapter.setOnItemClickListener(topItemClickListener);
    }

    public void setBottomItemClickListener(GalleryAdapter.OnGalleryItemClickListener bottomItemClickListener) {
        bottomAdapter.setOnItemClickListener(bottomItemClickListener);
    }
}
