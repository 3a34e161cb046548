// Stand-in for com.like.LikeButton (the "LikeButton" library by jd-alexander; not served by a
// registry we use). Only what the app calls, plus isLiked(). No icon or animation: a placeholder
// square, red when liked and grey when not, 48dp where the layout says wrap_content; the liked
// state is also the view's selected state.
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
        setLiked(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setLiked(Boolean status) {
        liked = status;
        setSelected(status);
        setBackgroundColor(status ? 0xFFE53935 : 0xFFBDBDBD);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }
}
