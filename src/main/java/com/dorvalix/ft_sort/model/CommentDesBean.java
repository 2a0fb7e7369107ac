/*
 * Pairs a comment type with its description text and carries a selected position; the class only
 * stores these values and applies no rules to them.
 */
package com.dorvalix.ft_sort.model;

public class CommentDesBean {
    public CommentDesBean(String commentType, String commentDes) {
        this.commentType = commentType;
        this.commentDes = commentDes;
    }

    private String commentType;
    private String commentDes;
    /**
     * Starts at 5 rather than the int default of 0, so a bean built by the constructor reports 5
     * until setSelectPosition is called.
     */
    private int selectPosition = 5;

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentDes() {
        return commentDes;
    }

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
