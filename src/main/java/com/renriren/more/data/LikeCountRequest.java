/*
 * Request body carrying only the name of the game being liked.
 */
package com.renriren.more.data;

/** Body of "more/recommend/add/like": the game (by name) that got a like. */
public class LikeCountRequest {
    public String name;

    public LikeCountRequest(String name) {
        this.name = name;
    }
}
