package com.elrifen.ezreceipts.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.DPImageInfo;
import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.bean.store.ImageInfoStore;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;

import app.cache.ImageScaleType;
import app.di.AppInjector;
import app.imagefiles.ScaledBitmapRequest;
import app.repository.CurrentSessionRepository;
import app.ui.ImageLoader;
import locator.ServiceLocator;

/**
 * The dependents a claim item can be for: each row shows the dependent's photo, name and whether
 * the item is for them. The photo is the dependent's stored picture, cut to its chosen part and
 * loaded for the activity (an ImageCallback, which redraws the list once it is loaded). A tap on
 * the row goes to the item listener (the row's tag is its DependentListItem), a tap on the photo
 * to the photo listener (the photo's tag is the dependent).
 */
public class DependentListAdapter extends ListItemAdapter {

    /** A dependent's row; selected when the claim item is for that dependent. */
    public static class DependentListItem extends AdapterItemBase {
        private final Dependent dependent;
        private final boolean selected;

        public DependentListItem(int layoutResId, Dependent dependent, boolean selected) {
            super(layoutResId);
            this.dependent = dependent;
            this.selected = selected;
        }

        public Dependent getDependent() {
            return dependent;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    private final Context context;
    private final View.OnClickListener itemListener;
    private final View.OnClickListener photoListener;

    public DependentListAdapter(Context context, View.OnClickListener itemListener, View.OnClickListener photoListener, ClaimItem claimItem) {
        this.context = context;
        this.itemListener = itemListener;
        this.photoListener = photoListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DependentListItem item = (DependentListItem) items.get(position);
        View row = LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false);
        row.setTag(item);
        row.setOnClickListener(itemListener);
        ((TextView) row.findViewById(R.id.text)).setText(item.getDependent().getDisplayName());
        ((CheckBox) row.findViewById(R.id.check)).setChecked(item.isSelected());
        ImageView photo = row.findViewById(R.id.photo);
        photo.setTag(item.getDependent());
        photo.setOnClickListener(photoListener);
        photo.setImageBitmap(loadPhoto(position, item.getDependent(), photo.getLayoutParams().width));
        return row;
    }

    /** The dependent's picture; null while it loads or when none is stored. */
    private Bitmap loadPhoto(int position, Dependent dependent, int size) {
        String username = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionKey);
        ImageInfo imageInfo = ServiceLocator.get(ImageInfoStore.class).get(username, ImageInfo.GROUP_DP_PROFILE, dependent.getImageInfoKey());
        if (imageInfo == null || !imageInfo.isOpenable()) {
            return null;
        }
        return ServiceLocator.get(ImageLoader.class).load(position, (ImageLoader.ImageCallback) context,
                new ScaledBitmapRequest(imageInfo, new int[]{size, size}, ((DPImageInfo) imageInfo).getBitmapSubset(),
                        ImageScaleType.CENTER_CROP, Bitmap.Config.RGB_565));
    }
}
