/*
 * Adds a data object to the inherited envelope; that object wraps a list of comment items.
 */
package com.teltavia.wuxi.response;

import java.util.ArrayList;

public class MyCommentsResponseBean  extends AllBackData{
    public Comments data;
    public class Comments{
        public ArrayList<CommentItem> dataList;
    }
}
