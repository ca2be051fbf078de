package com.belrorel.dwarflab.data.websocket.device

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Holds Runnables and a callback that push values from device websocket messages into LiveData.
 */
class DeviceWsResponseHandle {

    /**
     * Sets value on data when run. SetValueTask1 to SetValueTask13 all behave the same way.
     */
    class SetValueTask1(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            // The != check uses equals, so an equal value, or null over null, is skipped and
            // observers are not notified twice. LiveData.setValue must be called on the main
            // thread, so this Runnable has to run there.
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask2(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask3(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask4(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask5(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask6(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask7(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask8(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask9(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask10(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask11(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Adapts a CmosTemperature listener. Each message is passed on to forwardTeleCmosTemperature
     * together with the same mediator.
     */
    class TemperatureCallback(
        private val mediatorLiveData: MediatorLiveData<Int>
    ) : Function1<NotifyProto.CmosTemperature, Unit> {
        override fun invoke(cmosTemperature: NotifyProto.CmosTemperature) {
            forwardTeleCmosTemperature(mediatorLiveData, cmosTemperature)
        }
    }

    class SetValueTask12(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    class SetValueTask13(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }
}
