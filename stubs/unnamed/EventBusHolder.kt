package unnamed

import org.greenrobot.eventbus.EventBus

/** The app's renamed accessor of EventBus's default bus, under each name its callers use. */
object EventBusHolder {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun instance(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun yongshi(): EventBus = EventBus.getDefault()
}
