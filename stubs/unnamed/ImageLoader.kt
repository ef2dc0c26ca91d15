/*
 * Facade over Glide for the app's renamed image-loading calls: ImageLoader stands for Glide.with,
 * ImageRequestManager for RequestManager, ImageRequest for RequestBuilder (applyOptions for apply),
 * RequestOptions, CacheStrategy, ImageTarget and ImageTransition for Glide's own types.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target

typealias Glide = com.bumptech.glide.Glide
typealias ImageTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>

object ImageLoader {
    @JvmStatic
    fun with(context: Context) = ImageRequestManager(Glide.with(context))

    @JvmStatic
    fun with(view: View) = ImageRequestManager(Glide.with(view))

    @JvmStatic
    fun get(context: Context) = ImageRequestManager(Glide.with(context))

    @JvmStatic
    fun get(view: View) = ImageRequestManager(Glide.with(view))

    @JvmStatic
    fun create(context: Context) = ImageRequestManager(Glide.with(context))
}

class ImageRequestManager(private val manager: RequestManager) {
    fun load(url: String?) = ImageRequest(manager.load(url))

    fun load(bitmap: Bitmap?) = ImageRequest(manager.load(bitmap))

    fun load(resourceId: Int?) = ImageRequest(manager.load(resourceId))

    fun loadBitmap(bitmap: Bitmap?) = ImageRequest(manager.load(bitmap))

    fun asBitmap() = ImageRequest(manager.asBitmap())

    fun asGif() = ImageRequest(manager.asGif())

    fun clear(view: View) = manager.clear(view)
}

class ImageRequest<T>(private val builder: RequestBuilder<T>) {
    fun load(url: String?) = ImageRequest(builder.load(url))

    fun applyOptions(options: RequestOptions) = ImageRequest(builder.apply(options.options))

    fun into(view: ImageView) = builder.into(view)

    fun <Y : Target<T>> into(target: Y): Y = builder.into(target)

    fun submit() = builder.submit()
}

/** Glide's request options under the app's names. */
class RequestOptions {
    var options = com.bumptech.glide.request.RequestOptions()
        private set

    fun cacheStrategy(strategy: DiskCacheStrategy) = also { options = options.diskCacheStrategy(strategy) }

    fun skipMemoryCache(skip: Boolean) = also { options = options.skipMemoryCache(skip) }

    fun placeholder(resourceId: Int) = also { options = options.placeholder(resourceId) }
}

/** Glide's disk cache strategies under the app's names. */
object CacheStrategy {
    @JvmField
    val PRESET: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
}
