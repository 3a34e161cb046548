// Stand-in for com.like.OnLikeListener (the "LikeButton" library by jd-alexander; not served by a
// registry we use).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
