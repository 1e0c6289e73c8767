/*
 * Three distinct int codes, 0 to 2, each naming which comments to list.
 */
package com.dortanor.facelive.maincode.comment;

public class CommentValue {
    public final static int newComment = 0; //最新评论
    public final static int newReply = 1; //最新回复
    public final static int allComments = 2; //全部评论
}
