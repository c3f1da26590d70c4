/*
 * Declares the application-wide Dagger component that fills the injectable members of the listed
 * activities and of GroupModel and PublishModel. It is built from ApplicationModule alone. Because
 * it is marked @Singleton, it keeps one instance of each singleton-scoped binding for as long as
 * the component lives. DaggerApplicationComponent implements it, and each target must be passed to
 * its inject method before it reads its injected members.
 */
package com.solranex.refractory_of_window.component;

import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.MainActivity;
import com.solranex.refractory_of_window.ReportSubscribeDingYueActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.module.ApplicationModule;
import com.solranex.refractory_of_window.publish.model.PublishModel;
import com.solranex.refractory_of_window.refractorygroup.model.GroupModel;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;
import com.solranex.refractory_of_window.refractorylists.price.PricequshiActivity;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartActivity;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.BaojiaActivity;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.CaigouActivity;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiActivity;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.ZhaobiaoActivity;
import com.solranex.refractory_of_window.refractorylists.yinailian.YinnailActivity;
import com.solranex.refractory_of_window.refractorylists.zoushitu.ZouShiTuActivity;
import com.solranex.refractory_of_window.search.SearchResultActivity;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = ApplicationModule.class)
@Singleton
public interface ApplicationComponent {

    /**
     * Each overload takes one concrete type, and Java picks the overload by the argument's static
     * type. Passing an object through a supertype reference therefore fills only the supertype's
     * members.
     */
    void inject(BaseApplication baseApplication);

    void inject(PriceChartActivity priceChartActivity);

    void inject(PriceActivity priceActivity);

    void inject(ProduceActivity produceActivity);

    void inject(ImExActivity imExActivity);

    void inject(QiyeChanzhiActivity qiyeChanzhiActivity);

    void inject(FenxiActivity fenxiActivity);

    void inject(BaojiaActivity baojiaActivity);

    void inject(ZhaobiaoActivity zhaobiaoActivity);

    void inject(CaigouActivity caigouActivity);

    void inject(PricequshiActivity pricequshiActivity);

    void inject(SearchResultActivity searchResultActivity);

    void inject(DingYueGongYingActivity dingYueGongYingActivity);

    void inject(DingYueActivity dingYueActivity);

    void inject(ReportSubscribeDingYueActivity reportSubscribeDingYueActivity);

    void inject(YinnailActivity yinnailActivity);

    void inject(AskLookActivity askLookActivity);

    /**
     * GroupModel and PublishModel are targets just like the activities, so they receive their
     * members only when an instance is passed in here.
     */
    void inject(GroupModel groupModel);

    void inject(PublishModel publishModel);

    void inject(MainActivity mainActivity);

    void inject(ZouShiTuActivity zouShiTuActivity);
}
