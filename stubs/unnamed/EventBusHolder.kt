package unnamed

import org.greenrobot.eventbus.EventBus

/** The app's renamed holder of EventBus: a facade over the served EventBus's default bus. */
object EventBusHolder {
    fun yongshi(): EventBus = EventBus.getDefault()
}
