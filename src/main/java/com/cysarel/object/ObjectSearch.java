/*
 * Pairs an id string with a search keyword in a plain mutable holder; unlike the other models it
 * has no Gson keys and is not Parcelable.
 */
package com.cysarel.object;

public class ObjectSearch {
    private String id;
    private String mKeyWordSearch;

    public ObjectSearch(String id, String keyWordSearch)
    {
        this.id = id;
        this.mKeyWordSearch = keyWordSearch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getmKeyWordSearch() {
        return mKeyWordSearch;
    }

    public void setmKeyWordSearch(String mKeyWordSearch) {
        this.mKeyWordSearch = mKeyWordSearch;
    }
}
