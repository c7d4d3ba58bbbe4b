/*
 * Loads the recommended download sites list from the key-value store and posts it to the view
 * model's statusLiveData as an ArrayList. Every path posts exactly one list. The list is empty
 * when the DPLK flag is off or missing, since it defaults to false, or when the stored object or
 * its websites are missing. Otherwise it is a copy of the stored websites.
 */
package app.download.ui;

import java.util.ArrayList;

import app.account.WebsiteListData;
import app.config.KvStore;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadRecommendedSitesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadListViewModel owner;

    public LoadRecommendedSitesCoroutine(DownloadListViewModel downloadListViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = downloadListViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadRecommendedSitesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadRecommendedSitesCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArrayList websites;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);

        if (KvStore.getBoolean("DPLK", false)) {
            WebsiteListData websiteListData = (WebsiteListData) KvStore.getObject(WebsiteListData.class, "RECOMMEND_DOWNLOAD_SITES");
            // A missing stored object and a stored object with no websites both lead here, so
            // observers always get a non-null, possibly empty list.
            if ((websiteListData != null ? websiteListData.getWebsites() : null) == null) {
                this.owner.statusLiveData.postValue(new ArrayList());
            } else if (websiteListData != null && (websites = websiteListData.getWebsites()) != null) {
                // Posting a new ArrayList keeps observers from holding the stored object's own
                // list.
                this.owner.statusLiveData.postValue(new ArrayList(websites));
            }
        } else {
            this.owner.statusLiveData.postValue(new ArrayList());
        }
        return Unit.INSTANCE;
    }
}
