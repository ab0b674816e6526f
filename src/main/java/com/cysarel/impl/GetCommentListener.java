/*
 * Delivers loaded comments, or the exception that stopped the load.
 */
package com.cysarel.impl;

import com.cysarel.object.CommentWrapper;

public interface GetCommentListener {
    void onCompleted(CommentWrapper commentWrapper);

    void onFailed(Exception exception);
}
