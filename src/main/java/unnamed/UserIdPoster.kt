package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * UserId 更新的 Runnable，仅在值变化时写入
 */
class UserIdPoster(
    private val data: MutableLiveData<String?>,
    private val userId: String?
) : Runnable {
    override fun run() {
        // Checked when run, so an equal value causes no extra emission.
        if (data.value != userId) {
            data.value = userId
        }
    }
}
