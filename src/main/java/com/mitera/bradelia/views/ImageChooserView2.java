/*
 * Shows up to nine picked images in a grid, with a trailing "add" tile, and lets the user reorder
 * them by dragging, remove them, or open them. The outer view and its inner adapter share one
 * list, in which a null entry stands for the add tile. That null is appended whenever there are
 * fewer than nine images, and it stays last because it can neither be dragged nor used as a drop
 * target. Clicks, removals and add requests go out through a callback that the host must set with
 * setCallback.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ImageChooserView2<T extends Image> extends FrameLayout {
    public static final String TAG = ImageChooserView2.class.getSimpleName();

    private ImageAdapter adapter;
    /**
     * Shared by the view and the adapter, and also returned live by getAllImages. It holds real
     * images, plus at most one null that marks the add tile.
     */
    private final ArrayList<T> images = new ArrayList<>();
    private ImageChooserCallback<T> callback;

    public interface ImageChooserCallback<T extends Image> {
        void onAddClick(int max);
        void onImageRemoved(T image, int selectedCount);
        void onImageClick(ArrayList<T> selectedImages, int position);
    }

    public ImageChooserView2(Context context) {
        this(context, null);
    }

    public ImageChooserView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating into this layout and then building the list needs the inflated layout to contain
     * the RecyclerView found in initRecyclerView. Turning off child clipping lets child views draw
     * beyond this layout's bounds.
     */
    public ImageChooserView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.get_layout_post_image, this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.postImageRecyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // A three-column grid spaced three dips apart. Nested scrolling is off so the grid does
        // not scroll on its own inside a scrolling parent.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                3, Scale.dip2px(getContext(), 3), false));
        // The field is assigned before attachDragHelper runs, because that method reads the
        // adapter back from the RecyclerView and does nothing without one.
        recyclerView.setAdapter(adapter = new ImageAdapter());
        attachDragHelper(recyclerView);
    }

    private void attachDragHelper(final RecyclerView rv) {
        final RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null) return;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag flags go only to real images. The add tile's directions land in the idle
                // slot, so that tile cannot be picked up, and no swipe flags are set anywhere.
                T image = LList.getElement(images, viewHolder.getAdapterPosition());
                int directions = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.START | ItemTouchHelper.END;
                int actionState = image != null ? ItemTouchHelper.ACTION_STATE_DRAG : ItemTouchHelper.ACTION_STATE_IDLE;

                return makeFlag(actionState, directions);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Refusing a null target keeps the add tile last. Dropping onto it would otherwise
                // move an image past it.
                int pos = target.getAdapterPosition();
                if (LList.getElement(images, pos) == null) {
                    return false;
                }

                // The list is reordered first so that it matches the move the adapter is then told
                // about.
                moveImage(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), pos);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Vibrates briefly when an item is picked up. On release the holder passed in is
                // null, so no vibration occurs.
                if (viewHolder != null) {
                    GroupViewHelper.vibrate2(50L);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // Shifts one element by adjacent swaps, so the items in between move one step. For
            // example, moving from 0 to 2 on [A,B,C] swaps 0/1 and then 1/2, which gives [B,C,A].
            private void moveImage(int fromPos, int toPos) {
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(images, i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(images, i, i - 1);
                    }
                }
            }
        });

        itemTouchHelper.attachToRecyclerView(rv);
    }

    public void setCallback(ImageChooserCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Appends to the current images rather than replacing them. A null or empty list leaves the
     * data as it is and only triggers a redraw.
     */
    public void setImages(ArrayList<T> images) {
        if (adapter != null) {
            adapter.appendImages(images);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces every image. A null or empty list resets the grid to the add tile alone.
     */
    public void setSelectedImages(ArrayList<T> images) {
        if (adapter != null) {
            adapter.replaceImages(images);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The nine-image limit minus the real images. For example, four selected gives five.
     */
    public int getRemainingImagesCount() {
        int selectedCount = adapter != null ? adapter.getSelectedCount() : 0;
        return 9 - selectedCount;
    }

    public int getSelectedImagesCount() {
        return adapter != null ? adapter.getSelectedCount() : 0;
    }

    public ArrayList<T> getAllImages() {
        return images;
    }

    /**
     * A copy with the add tile dropped, so callers can change it without touching the grid.
     */
    public ArrayList<T> getFinalSelectImages() {
        ArrayList<T> finalImages = new ArrayList<>(images);
        for (Iterator<T> iterator = finalImages.iterator(); iterator.hasNext(); ) {
            T currentT = iterator.next();
            if (currentT == null) {
                iterator.remove();
            }
        }
        return finalImages;
    }

    /**
     * A null list gives an empty list, not null.
     */
    public static ArrayList<String> getUrlsFromImages(ArrayList<Image> images) {
        ArrayList<String> urls = new ArrayList<>();
        if (images != null) {
            for (Image item : images) {
                urls.add(item.getUrl());
            }
        }
        return urls;
    }

    public static ArrayList<Image> toImages(ArrayList<String> urls) {
        ArrayList<Image> images = new ArrayList<>();
        if (urls != null) {
            for (String item : urls) {
                images.add(Image.obj().url(item));
            }
        }
        return images;
    }


    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.VH> {

        ImageAdapter() {
            // Starts with the add tile alone, so an empty chooser still offers one cell to tap.
            images.add(null);
        }

        void appendImages(ArrayList<T> resultImages) {
            if (resultImages != null && resultImages.size() > 0) {
                // Removes the add tile before appending, so that the tile ends up after the new
                // images.
                images.remove(null);
                images.addAll(resultImages);
                // The add tile is re-added only while there is room. At nine or more images, no
                // add cell is shown.
                if (images.size() < 9) {
                    images.add(null);
                }
            }
        }

        void replaceImages(ArrayList<T> resultImages) {
            if (resultImages != null && resultImages.size() > 0) {
                images.clear();
                images.addAll(resultImages);
                if (images.size() < 9) {
                    images.add(null);
                }
            } else {
                clearImages();
            }
        }

        /**
         * Leaves only the add tile.
         */
        void clearImages() {
            images.clear();
            images.add(null);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_item_post_image, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            T image = getImage(position);
            final SimpleDraweeView photo = holder.photo;

            if (image != null) {
                holder.closeButton.setVisibility(VISIBLE);

                String imagePath = image.getUrl();
                if (!TextUtils.isEmpty(imagePath)) {
                    // Paths starting with "http" are treated as remote URIs, and anything else as
                    // a local file path.
                    Uri uri = imagePath.startsWith("http") ? Uri.parse(imagePath) : Uri.fromFile(new File(imagePath));
                    // Decoding at 256 by 256 keeps thumbnails small. Passing the old controller
                    // lets Fresco reuse it when a view is recycled.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(256, 256))
                            .build();
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(photo.getController())
                            .setImageRequest(request)
                            .build();
                    photo.setController(controller);
                }
            } else {
                // The add tile has no close button and shows the add icon in place of a photo.
                holder.closeButton.setVisibility(GONE);
                photo.setActualImageResource(R.drawable.get_icon_add);
            }
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        private T getImage(int position) {
            return images.get(position);
        }

        /**
         * Counts real images by leaving the add tile out. For example, three images plus the tile
         * is four items, which gives three.
         */
        int getSelectedCount() {
            return getItemCount() - (images.contains(null) ? 1 : 0);
        }

        class VH extends RecyclerView.ViewHolder {
            final SimpleDraweeView photo;
            ImageView closeButton;

            VH(View itemView) {
                super(itemView);
                photo = itemView.findViewById(R.id.postImage);
                closeButton = itemView.findViewById(R.id.ivClose);

                photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            if (getImage(getAdapterPosition()) == null) {
                                //添加操作
                                int max = 9 - (images.size() - 1);
                                if (max > 0) {
                                    callback.onAddClick(max);
                                }

                            } else {
                                //图片浏览
                                ArrayList<T> overUseImages = new ArrayList<>();
                                for (T currentImage : images) {
                                    if (currentImage == null) {
                                        continue;
                                    }
                                    overUseImages.add(currentImage);
                                }
                                callback.onImageClick(overUseImages, getAdapterPosition());
                            }
                        } else {
                            L.d(TAG, "未设置Callback");
                        }
                    }
                });

                closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.create().setAction("pic-delete").putInt("p3", 0).send();
                        int position = getAdapterPosition();
                        // The holder may already be detached or pending removal, and then it has
                        // no valid position.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        T removeItem = images.remove(position);
                        notifyItemRemoved(getAdapterPosition());
                        // If the grid was full (nine images, no add tile), removing one frees
                        // room, so the add tile is appended and announced at the end.
                        if (!images.contains(null)) {
                            int pos = images.size();
                            images.add(null);
                            notifyItemInserted(pos);
                        }
                        if (callback != null && removeItem != null) {
                            // The add tile is always present at this point, so one is subtracted
                            // to report the remaining real images.
                            callback.onImageRemoved(removeItem, LList.getCount(images) - 1);
                        }
                    }
                });
            }
        }
    }
}
