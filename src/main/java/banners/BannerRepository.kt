/*
 * Turns three Leanplum variables, one per banner type, into banner lists that callers read by
 * BannerType. Each time Leanplum reports changed variables, refresh parses every map into
 * RawBanner entries and keeps only those with show set. Each image file is then checked or
 * downloaded through FileManager under a 2-second timeout. Failures become null and are dropped,
 * and the rest are sorted by ascending priority. The list is split by type into one Subject per
 * type, which subscribe reads once.
 */
package banners

import reactive.Observable2
import reactive.ObservableEmitter
import reactive.Subscription
import subjects.Subject
import logging.Logger
import android.net.Uri
import com.leanplum.Leanplum
import com.leanplum.Var
import com.leanplum.callbacks.VariablesChangedCallback
import com.leanplum.internal.FileManager
import java.io.File
import java.util.concurrent.TimeUnit
import rx.schedulers.Schedulers

class BannerRepository {

    companion object {
        /**
         * Each variable maps a banner name to its argument map, which parseBanners reads through
         * the keys link, image, show and priority.
         */
        val dashboardBannersVar = Var.define("banners", mutableMapOf<String, Map<String, Any>>())
        val paymentsBannersVar = Var.define("paymentsBanners", mutableMapOf<String, Map<String, Any>>())
        val landingRewardsBannersVar = Var.define("landingRewardsBanners", mutableMapOf<String, Map<String, Any>>())
    }

    /**
     * Filled for every BannerType value in initSubjects, so the non-null assertion in subscribe
     * finds each type.
     */
    private val subjectsByType = mutableMapOf<BannerType, Subject<List<Banner>>>()

    init {
        // Subjects are created before the listener is registered, so a refresh it triggers already
        // has a Subject for each type.
        initSubjects()
        registerVariablesListener()
    }

    /**
     * Resolves the Leanplum file name to a local path through FileManager; downloadBanner later
     * checks that this path exists.
     */
    private fun toFileUri(fileName: String): Uri {
        return Uri.fromFile(File(FileManager.fileValue(fileName)))
    }

    private inner class RawBanner(private val name: String,
                                  private val link: String,
                                  val fileName: String,
                                  val show: Boolean,
                                  val priority: Int,
                                  val type: BannerType) {

        fun toBanner() = Banner(name = name,
                                link = link,
                                imageUri = toFileUri(fileName),
                                show = show,
                                priority = priority,
                                type = type)
    }

    /**
     * A missing or mistyped link or image makes the cast throw, so only that entry is logged and
     * skipped.
     */
    private fun parseBanners(banners: Var<MutableMap<String, Map<String, Any>>>, type: BannerType): MutableList<RawBanner> {
        val rawBanners = mutableListOf<RawBanner>()
        for ((name, bannerArgs) in banners.value().orEmpty()) {
            try {
                val link = bannerArgs["link"] as String
                val image = bannerArgs["image"] as String
                // Absent show counts as false, so refresh drops the banner.
                val show = bannerArgs["show"]?.let { it as Boolean } ?: false
                // Any Number is truncated, e.g. 2.7 becomes 2; an absent priority defaults to 1000
                // and sorts after lower values.
                val priority = bannerArgs["priority"]?.let { it as Number}?.toInt() ?: 1000
                rawBanners.add(RawBanner(name, link, image, show, priority, type))
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        return rawBanners
    }

    private fun initSubjects() {
        BannerType.values().forEach {
            subjectsByType.put(it, Subject.create<List<Banner>>(emptyList()))
        }
    }

    private fun registerVariablesListener() {
        Leanplum.addVariablesChangedHandler(object : VariablesChangedCallback() {
            override fun variablesChanged() {
                refresh()
            }
        })
    }

    private fun createDownloads(rawBanners: List<RawBanner>): List<Observable2<Banner?>> {
        return rawBanners.map {
            Observable2.create { k: ObservableEmitter<in Banner?> -> downloadBanner(it, k) }
        }
    }

    private fun downloadBanner(rb: RawBanner, k: ObservableEmitter<in Banner?>) {
        val callback = object: Function0<Unit> {
            override fun invoke() {
                val banner = rb.toBanner()
                // The banner is emitted only if its image file exists at the Uri path; otherwise
                // the error is turned into null by TimeoutOperator.
                if (FileManager.fileExistsAtPath(banner.imageUri.path)) {
                    k.onNext(banner)
                    k.onCompleted()
                } else {
                    k.onError(Exception("Failed downloading *" + rb.fileName + "* from Leanplum,"
                            + " Uri is invalid"))
                }
            }
        }
        // The callback runs once a pending download finishes; otherwise the file is checked right away
        val downloadStatus = FileManager.maybeDownloadFile(false, rb.fileName, null, null, callback)
        if (downloadStatus != FileManager.DownloadFileResult.DOWNLOADING) {
            callback.invoke()
        }
    }

    private fun loadBanners(rawBanners: List<RawBanner>): Observable2<List<Banner>> {
        // Each download passes through TimeoutOperator in flatMap, with 1 as the second argument,
        // then nulls are dropped and the rest sorted by PriorityComparator into one list.
        return Observable2.from(createDownloads(rawBanners))
                .flatMap(TimeoutOperator, 1)
                .filter(NonNullFilter)
                .cast(Banner::class.java)
                .sorted(PriorityComparator)
                .toList()
    }

    private fun refresh() {
        val rawBanners = mutableListOf<RawBanner>()
        rawBanners.addAll(parseBanners(dashboardBannersVar, BannerType.DASHBOARD))
        rawBanners.addAll(parseBanners(paymentsBannersVar, BannerType.PAYMENTS))
        rawBanners.addAll(parseBanners(landingRewardsBannersVar, BannerType.LANDING_REWARDS))

        // take(1) keeps only the first list emitted by the pipeline.
        loadBanners(rawBanners = rawBanners.filter { it.show })
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe {
                    // Each type's Subject receives only banners of that type, so a type with no
                    // banners gets an empty list.
                    for ((type, subject) in subjectsByType) {
                        subject.onNext(it.filter { it.type == type })
                    }
                }
    }

    // Banners that fail or time out become null and are filtered out afterwards
    private object TimeoutOperator : (Observable2<Banner?>) -> Observable2<Banner?> {

        private object ErrorToNull : (Throwable) -> Banner? {
            override fun invoke(t: Throwable): Banner? {
                Logger.e(t)
                return null
            }
        }

        override fun invoke(e: Observable2<Banner?>): Observable2<Banner?> {
            // A download that errors or does not finish within 2000 ms yields null instead of
            // ending the whole stream.
            return e.timeout(2000, TimeUnit.MILLISECONDS).onErrorReturn(ErrorToNull)
        }
    }

    private object NonNullFilter : (Banner?) -> Boolean {
        override fun invoke(banner: Banner?): Boolean {
            return banner != null
        }
    }

    private object PriorityComparator : (Banner, Banner) -> Int {
        override fun invoke(b1: Banner, b2: Banner): Int {
            // Ascending by priority: priorities 5 and 1000 give -995, so the priority 5 banner
            // comes first.
            return b1.priority - b2.priority
        }
    }

    fun subscribe(type: BannerType, subscriber: (List<Banner>) -> Unit): Subscription {
        // take(1) hands the subscriber a single list, so a later refresh reaches it only through a
        // new subscribe call.
        return subjectsByType[type]!!.take(1).subscribe {
            subscriber(it)
        }
    }
}
