/*
 * Holds one text value for the dashboard screen as LiveData: the constructor seeds it with a fixed
 * string, and getText hands it out read-only to observers.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    // 构造函数
    public DashboardViewModel() {
        // 实例化MutableLiveData
        mText = new MutableLiveData<>();
        // 赋值
        mText.setValue("This is dashboard fragment");
    }

    // getText（）方法
    public LiveData<String> getText() {
        return mText;
    }
}
