package com.teltavia.dyvideobusiness.entity;

/**
 * Body of doPraise.html: the points the praise earned, empty for none.
 */
public class DoPraiseResponseEntity {
    /**
     * The points are kept as text, so parse them before any arithmetic.
     */
    public String point;
}
