// Stand-in for com.like.LikeButton (the "LikeButton" library by jd-alexander; not served by a
// registry we use). Only what the app calls, plus isLiked(). No icon or animation: the liked
// state is the view's selected state.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Inflated from a layout. A click toggles the liked state and tells the listener.
 */
public class LikeButton extends FrameLayout {
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiked(!liked);
                if (likeListener != null) {
                    if (liked) likeListener.liked(LikeButton.this);
                    else likeListener.unLiked(LikeButton.this);
                }
            }
        });
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setLiked(Boolean status) {
        liked = status;
        setSelected(status);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }
}
