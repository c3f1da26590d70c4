/*
 * Static, mutable state read by ProducePresenter: a level-mode flag and a pst_id filter.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model.entity;

public class PConstant {
    public static boolean islevel;

//    通过查询子父产品类id
    public static String ID = "";

}
