/*
 * Binds shopping cart entries to ShoopingCartListItem rows, each with image, name, formatted
 * price, unit, an editable quantity and a check box. User edits flow out through
 * ChangeActionCallback: check changes as checkBoxChange and parsed quantities as etChange, both
 * tagged with the row's list position. Touching a quantity field records its position in indexone,
 * and the next getView pass for that position gives the row focus and exposes its field through
 * editText(). Listeners are detached before values are shown and reattached after, so binding a
 * row does not report an edit.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.ShoopingCartListItem;
import com.garretro.app.widget.ShopTextView;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class ShoopingCartListAdapter extends BaseAdapter {
    /**
     * Position of the row whose quantity field last got a touch-up; -1 until one does. Only a
     * later touch replaces it, so after the list scrolls the same position regains focus when it
     * is rebound.
     */
    int indexone = -1;
    public int nowTouchIndex = -1;
    private List<ShoopingCartEntity> dataLists;
    private Context mContext;
    ShoopingCartListItem.ShopingCartsCallBack mShopingCartsCallBack;
    /**
     * Optional; while it is null, edits and check changes are not reported.
     */
    private ChangeActionCallback callback;

    public ShoopingCartListAdapter(Context mContext, List<ShoopingCartEntity> datalists, ShoopingCartListItem.ShopingCartsCallBack sCustomCallback) {
        this.mContext = mContext;
        this.mShopingCartsCallBack = sCustomCallback;
        this.dataLists = datalists;
    }

    /**
     * Set after construction; until then edits go unreported.
     */
    public void setCallbackListener(ChangeActionCallback callback) {
        this.callback = callback;
    }

    public void replaceDatas(List<ShoopingCartEntity> datalists) {
        this.dataLists = datalists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataLists == null ? 0 : dataLists.size();
    }

    /**
     * Quantity field of the touched row, set during getView. It is dropped only when that field is
     * bound to another row, so binding other rows after it keeps it.
     */
    ShopTextView mCount;

    /**
     * Returns null when the touched row's field is not currently bound, so callers check before
     * using it.
     */
    public ShopTextView editText() {
        return this.mCount;
    }

    @Override
    public Object getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ShoopingCartEntity item = dataLists.get(position);
        // A view without a tag is rebuilt too, since the holder cast below needs one.
        if (convertView == null || convertView.getTag() == null) {
            // Constructor arguments apply only when the row is created. setCardID and setItem below
            // run on every bind, so a recycled row carries the current item and position.
            convertView = new ShoopingCartListItem(mContext, mShopingCartsCallBack, position, item);
            viewHolder = new ViewHolder();
            viewHolder.iconImg = ((ShoopingCartListItem) convertView).getIconImg();
            viewHolder.titleTv = ((ShoopingCartListItem) convertView).getTitleTv();
            viewHolder.valueTv = ((ShoopingCartListItem) convertView).getValueTv();
            viewHolder.kgTv = ((ShoopingCartListItem) convertView).getKgTv();
            viewHolder.countEt = ((ShoopingCartListItem) convertView).getCountEt();
            viewHolder.mCheckBox = ((ShoopingCartListItem) convertView).getCheckBox();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iconImg.setImageUrl(item.getSmallPic());
        viewHolder.titleTv.setText(item.getName());
        viewHolder.valueTv.setText(StringUtils.formatMoney(item.getPrice()));
        viewHolder.kgTv.setText(item.getUnit());
        // The previous bind's watcher and check listener go first, so the shown values are not
        // reported as edits under a stale position.
        viewHolder.countEt.removeTextChangedListener(viewHolder.watcher);
        viewHolder.mCheckBox.setOnCheckedChangeListener(null);
        viewHolder.countEt.setText(item.getNums() + "");
        // An isCheck of 1 means checked; any other value, e.g. 0 or 2, shows unchecked.
        viewHolder.mCheckBox.setChecked(item.getIsCheck() == 1 ? true : false);
         viewHolder.countEt.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 // Returning false leaves the touch to the field's own handling, so it still takes
                 // focus as usual.
                 if (event.getAction() == MotionEvent.ACTION_UP){
                     indexone = position;
                 }
                 return false;
             }
         });
        ((ShoopingCartListItem) convertView).setCardID(item.getItemId());
        ((ShoopingCartListItem) convertView).setItem(position, item);
        // The listener captures this bind's position, so a recycled row reports under its current
        // item.
        viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    callback.checkBoxChange(position, isChecked);
                }
            }
        });
        // Stored in the holder so the next bind of this view can remove exactly this watcher.
        viewHolder.countEt.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    try {
                        // The text is parsed whole: "12" reports etChange(position, 12), while an
                        // empty field or a non-number throws and shows a toast instead.
                        callback.etChange(position, Integer.valueOf(s+""));
                    } catch (Exception e) {
                        ToastUtil.testShow(mContext,"输入数量有误");
                    }
                }
            }
        });
        // Focus is cleared first so a recycled field does not keep focus from the row it showed
        // before.
        viewHolder.countEt.clearFocus();
        if (indexone != -1 &&indexone == position) {
            viewHolder.countEt.requestFocus();
            mCount = viewHolder.countEt;
        }else if (mCount == viewHolder.countEt) {
            mCount = null;
        }
        // Puts the cursor after the last character, e.g. at index 2 for "12".
        viewHolder.countEt.setSelection(viewHolder.countEt.getText().length());
        return convertView;
    }

    public interface ChangeActionCallback {
        void checkBoxChange(int index, boolean check);

        void etChange(int index, int count);
    }

    /**
     * Static so holders keep no reference to the adapter; the watcher field lets a rebind undo the
     * previous one.
     */
    public static class ViewHolder {
        private ImageLoadView iconImg;
        private TextView titleTv;
        private TextView valueTv;
        private ShopTextView countEt;
        private CheckBox mCheckBox;
        private TextView kgTv;
        private TextWatcher watcher;
    }
}
