/*
 * Pairs the presenter and view interfaces of the publish screen. The presenter handles upload and
 * adding or deleting pictures, while the view exposes the calls the presenter drives, including
 * upfinish.
 */
package com.solranex.refractory_of_window.publish.contarct;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;

public interface PublishContarct {
    interface Presenter extends BasePresenter {
        void upload(String text_content, String text_titile, int isName);

        void deletePicture();

        void addPicture();
    }

    interface View extends BaseView<Presenter> {
        void showCollectionType();

        void showPicture();

        void mingganci();

        void upfinish();
    }
}
