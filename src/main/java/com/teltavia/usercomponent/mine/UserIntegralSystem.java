/*
 * Gives a single shared instance for point features: reporting that an article was read, and
 * showing the points it earned. The request's result is shown by the shell app through
 * ShellService, which ServiceManager looks up at the moment the dialog is needed.
 */
package com.teltavia.usercomponent.mine;

import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.xiaojinzi.component.impl.service.ServiceManager;

import retrofit2.Response;

/**
 * 用户组件的积分：阅读文章加分，积分提示框由壳工程显示（ShellService.showIntergralDialog）
 */
public class UserIntegralSystem {

    /**
     * Created when the class loads and returned by every getInstance call.
     */
    private static final UserIntegralSystem INSTANCE = new UserIntegralSystem();

    public static UserIntegralSystem getInstance() {
        return INSTANCE;
    }

    /** point/myInfo.html、point/read/addPoint.html 的数据 */
    public static class IntegralData {
        public String point;
        public String level;
        public String currentPoint;
    }

    /** point/doSign.html 的数据 */
    public static class SignData {
        public String signPoint;
        public String signContinuousDays;
        public String signContinuousPoint;
    }

    public void userIntegralAddPointOfReadArticle(String articleId) {
        // Sends the article id together with two fixed "1" values. A dialog appears only when the
        // server answers code 0 with data, and its message is the returned point value.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().addPoint("1", "1", articleId), new HttpCallBack<CustomResponse<IntegralData>>() {
            @Override
            public void onSuccess(Response<CustomResponse<IntegralData>> response) {
                if (response.body().code == 0 && response.body().data != null) {
                    createCustomDialog("阅读文章", response.body().data.point);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    /**
     * Passes title and message to the shell app's point dialog. This class draws no dialog of its
     * own.
     */
    public void createCustomDialog(String title, String message) {
        ServiceManager.get(ShellService.class).showIntergralDialog(title, message);
    }
}
