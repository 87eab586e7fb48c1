package com.mivorio.dev649829.app719021;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_SHOWN = "captionShown";

    private ImageLoader imageLoader;
    private TextView captionView;

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                           boolean captionShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_SHOWN, captionShown);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = (TextView) page.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionVisible(args.getBoolean(CAPTION_SHOWN), false);
        // The long-press menu of the photo is the screen's context menu.
        registerForContextMenu(photo);

        // A page that the system recreated has no loader handed to it.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        BitmapDrawable drawable = imageLoader.loadBitmap(args.getString(ASSET_PATH), new ImageLoader.Callback() {
            @Override
            public void onBitmapLoaded(BitmapDrawable d) {
                photo.setImageDrawable(d);
            }
        });
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        return page;
    }

    /**
     * Shows or hides the caption, fading it when animated. A page without its views yet keeps the
     * state for when they are made.
     */
    public void setCaptionVisible(boolean visible, boolean animated) {
        getArguments().putBoolean(CAPTION_SHOWN, visible);
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animated) {
            Animation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionView.post(new AnimationStarter(captionView, fade));
        }
    }
}
