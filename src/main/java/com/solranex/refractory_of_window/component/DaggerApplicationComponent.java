/*
 * Implements ApplicationComponent by building one shared Retrofit provider from the supplied
 * ApplicationModule and handing it to a members injector for each target type. Callers go through
 * Builder: they set the module and call build, which runs initialize once, and then pass each
 * object to the matching inject method. All stored injectors draw from the same memoizing
 * provider, so every injected object gets the same Retrofit instance for the life of this
 * component. BaseApplication and DingYueActivity have no stored injector, and their inject methods
 * use a do-nothing injector instead.
 */
package com.solranex.refractory_of_window.component;

import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.AskLookActivity_MembersInjector;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity_MembersInjector;
import com.solranex.refractory_of_window.MainActivity;
import com.solranex.refractory_of_window.MainActivity_MembersInjector;
import com.solranex.refractory_of_window.ReportSubscribeDingYueActivity;
import com.solranex.refractory_of_window.ReportSubscribeDingYueActivity_MembersInjector;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.module.ApplicationModule;
import com.solranex.refractory_of_window.module.ApplicationModule_GetRetrofitFactory;
import com.solranex.refractory_of_window.publish.model.PublishModel;
import com.solranex.refractory_of_window.publish.model.PublishModel_MembersInjector;
import com.solranex.refractory_of_window.refractorygroup.model.GroupModel;
import com.solranex.refractory_of_window.refractorygroup.model.GroupModel_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.price.PricequshiActivity;
import com.solranex.refractory_of_window.refractorylists.price.PricequshiActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartActivity;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.BaojiaActivity;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.BaojiaActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.CaigouActivity;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.CaigouActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiActivity;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.ZhaobiaoActivity;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.ZhaobiaoActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.yinailian.YinnailActivity;
import com.solranex.refractory_of_window.refractorylists.yinailian.YinnailActivity_MembersInjector;
import com.solranex.refractory_of_window.refractorylists.zoushitu.ZouShiTuActivity;
import com.solranex.refractory_of_window.refractorylists.zoushitu.ZouShiTuActivity_MembersInjector;
import com.solranex.refractory_of_window.search.SearchResultActivity;
import com.solranex.refractory_of_window.search.SearchResultActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {

    /**
     * Shared by every members injector below; it is assigned once in initialize and never
     * reassigned.
     */
    private Provider<Retrofit> getRetrofitProvider;

    /**
     * One injector per target type. Each is created in initialize from the same provider and is
     * used only by its own inject overload.
     */
    private MembersInjector<PriceChartActivity> priceChartActivityMembersInjector;

    private MembersInjector<PriceActivity> priceActivityMembersInjector;

    private MembersInjector<ProduceActivity> produceActivityMembersInjector;

    private MembersInjector<ImExActivity> imExActivityMembersInjector;

    private MembersInjector<QiyeChanzhiActivity> qiyeChanzhiActivityMembersInjector;

    private MembersInjector<FenxiActivity> fenxiActivityMembersInjector;

    private MembersInjector<BaojiaActivity> baojiaActivityMembersInjector;

    private MembersInjector<ZhaobiaoActivity> zhaobiaoActivityMembersInjector;

    private MembersInjector<CaigouActivity> caigouActivityMembersInjector;

    private MembersInjector<PricequshiActivity> pricequshiActivityMembersInjector;

    private MembersInjector<SearchResultActivity> searchResultActivityMembersInjector;

    private MembersInjector<DingYueGongYingActivity> dingYueGongYingActivityMembersInjector;

    private MembersInjector<ReportSubscribeDingYueActivity> reportSubscribeDingYueActivityMembersInjector;

    private MembersInjector<YinnailActivity> yinnailActivityMembersInjector;

    private MembersInjector<AskLookActivity> askLookActivityMembersInjector;

    private MembersInjector<GroupModel> groupModelMembersInjector;

    private MembersInjector<PublishModel> publishModelMembersInjector;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<ZouShiTuActivity> zouShiTuActivityMembersInjector;

    /**
     * Private, so instances come only from Builder.build, which has already checked that the
     * module is set.
     */
    private DaggerApplicationComponent(Builder builder) {
        // All wiring happens here, once; the inject methods do no setup of their own.
        initialize(builder);
    }

    /**
     * Entry point for callers: builder().applicationModule(module).build() yields the component.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The provider must be assigned before any injector is created, because each create call
     * receives the field's current value, and reordering would hand them null.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck memoizes the module's factory: the first get creates the Retrofit instance,
        // and later calls from any thread return that same one.
        this.getRetrofitProvider =
                DoubleCheck.provider(
                        ApplicationModule_GetRetrofitFactory.create(builder.applicationModule));

        // Every create call below receives the same memoizing provider, so their order among
        // themselves does not matter.
        this.priceChartActivityMembersInjector =
                PriceChartActivity_MembersInjector.create(getRetrofitProvider);

        this.priceActivityMembersInjector =
                PriceActivity_MembersInjector.create(getRetrofitProvider);

        this.produceActivityMembersInjector =
                ProduceActivity_MembersInjector.create(getRetrofitProvider);

        this.imExActivityMembersInjector =
                ImExActivity_MembersInjector.create(getRetrofitProvider);

        this.qiyeChanzhiActivityMembersInjector =
                QiyeChanzhiActivity_MembersInjector.create(getRetrofitProvider);

        this.fenxiActivityMembersInjector =
                FenxiActivity_MembersInjector.create(getRetrofitProvider);

        this.baojiaActivityMembersInjector =
                BaojiaActivity_MembersInjector.create(getRetrofitProvider);

        this.zhaobiaoActivityMembersInjector =
                ZhaobiaoActivity_MembersInjector.create(getRetrofitProvider);

        this.caigouActivityMembersInjector =
                CaigouActivity_MembersInjector.create(getRetrofitProvider);

        this.pricequshiActivityMembersInjector =
                PricequshiActivity_MembersInjector.create(getRetrofitProvider);

        this.searchResultActivityMembersInjector =
                SearchResultActivity_MembersInjector.create(getRetrofitProvider);

        this.dingYueGongYingActivityMembersInjector =
                DingYueGongYingActivity_MembersInjector.create(getRetrofitProvider);

        this.reportSubscribeDingYueActivityMembersInjector =
                ReportSubscribeDingYueActivity_MembersInjector.create(getRetrofitProvider);

        this.yinnailActivityMembersInjector =
                YinnailActivity_MembersInjector.create(getRetrofitProvider);

        this.askLookActivityMembersInjector =
                AskLookActivity_MembersInjector.create(getRetrofitProvider);

        // The model classes get injectors from the same provider, so they see the same Retrofit
        // instance as the activities.
        this.groupModelMembersInjector =
                GroupModel_MembersInjector.create(getRetrofitProvider);

        this.publishModelMembersInjector =
                PublishModel_MembersInjector.create(getRetrofitProvider);

        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(getRetrofitProvider);

        this.zouShiTuActivityMembersInjector =
                ZouShiTuActivity_MembersInjector.create(getRetrofitProvider);
    }

    /**
     * Uses Dagger's do-nothing injector, so this call leaves the application object unchanged and
     * keeps no field for it.
     */
    @Override
    public void inject(BaseApplication baseApplication) {
        MembersInjectors.<BaseApplication>noOp().injectMembers(baseApplication);
    }

    /**
     * Each of the remaining overloads forwards to its stored injector, all of which exist because
     * initialize runs in the constructor.
     */
    @Override
    public void inject(PriceChartActivity priceChartActivity) {
        priceChartActivityMembersInjector.injectMembers(priceChartActivity);
    }

    @Override
    public void inject(PriceActivity priceActivity) {
        priceActivityMembersInjector.injectMembers(priceActivity);
    }

    @Override
    public void inject(ProduceActivity produceActivity) {
        produceActivityMembersInjector.injectMembers(produceActivity);
    }

    @Override
    public void inject(ImExActivity imExActivity) {
        imExActivityMembersInjector.injectMembers(imExActivity);
    }

    @Override
    public void inject(QiyeChanzhiActivity qiyeChanzhiActivity) {
        qiyeChanzhiActivityMembersInjector.injectMembers(qiyeChanzhiActivity);
    }

    @Override
    public void inject(FenxiActivity fenxiActivity) {
        fenxiActivityMembersInjector.injectMembers(fenxiActivity);
    }

    @Override
    public void inject(BaojiaActivity baojiaActivity) {
        baojiaActivityMembersInjector.injectMembers(baojiaActivity);
    }

    @Override
    public void inject(ZhaobiaoActivity zhaobiaoActivity) {
        zhaobiaoActivityMembersInjector.injectMembers(zhaobiaoActivity);
    }

    @Override
    public void inject(CaigouActivity caigouActivity) {
        caigouActivityMembersInjector.injectMembers(caigouActivity);
    }

    @Override
    public void inject(PricequshiActivity pricequshiActivity) {
        pricequshiActivityMembersInjector.injectMembers(pricequshiActivity);
    }

    @Override
    public void inject(SearchResultActivity searchResultActivity) {
        searchResultActivityMembersInjector.injectMembers(searchResultActivity);
    }

    @Override
    public void inject(DingYueGongYingActivity dingYueGongYingActivity) {
        dingYueGongYingActivityMembersInjector.injectMembers(dingYueGongYingActivity);
    }

    /**
     * Like BaseApplication, DingYueActivity goes through the do-nothing injector, so this call
     * sets nothing on it.
     */
    @Override
    public void inject(DingYueActivity dingYueActivity) {
        MembersInjectors.<DingYueActivity>noOp().injectMembers(dingYueActivity);
    }

    @Override
    public void inject(ReportSubscribeDingYueActivity reportSubscribeDingYueActivity) {
        reportSubscribeDingYueActivityMembersInjector.injectMembers(reportSubscribeDingYueActivity);
    }

    @Override
    public void inject(YinnailActivity yinnailActivity) {
        yinnailActivityMembersInjector.injectMembers(yinnailActivity);
    }

    @Override
    public void inject(AskLookActivity askLookActivity) {
        askLookActivityMembersInjector.injectMembers(askLookActivity);
    }

    @Override
    public void inject(GroupModel groupModel) {
        groupModelMembersInjector.injectMembers(groupModel);
    }

    @Override
    public void inject(PublishModel publishModel) {
        publishModelMembersInjector.injectMembers(publishModel);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    /**
     * The last overload follows the same pattern as the others: it reuses the injector that holds
     * the shared provider.
     */
    @Override
    public void inject(ZouShiTuActivity zouShiTuActivity) {
        zouShiTuActivityMembersInjector.injectMembers(zouShiTuActivity);
    }

    /**
     * Collects the one module the component needs; its constructor is private, so callers start
     * from DaggerApplicationComponent.builder().
     */
    public static final class Builder {
        /**
         * Stays null until applicationModule is called, and build checks it.
         */
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Each call creates a new component with its own DoubleCheck provider, so two builds give
         * two separate Retrofit instances.
         */
        public ApplicationComponent build() {
            // Calling build without setting the module fails with IllegalStateException, whose
            // message is ApplicationModule's canonical class name followed by " must be set".
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName()
                        + " must be set");
            }
            // Passes the builder itself; initialize reads only its applicationModule field.
            return new DaggerApplicationComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Preconditions.checkNotNull throws NullPointerException at once for a null module, so
            // the failure shows at this setter rather than in build. It returns this so that calls
            // can be chained.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
