/*
 * Callback from LikeButton after a click has already switched its state.
 */
package com.dortanor.facelive.view.likebutton;

/**
 * LikeButton 点击后的回调, 按钮已经切换状态
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
