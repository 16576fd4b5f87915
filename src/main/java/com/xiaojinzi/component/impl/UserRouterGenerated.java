/*
 * Registers the user module's pages with the router. getHost names the module "user". initMap runs
 * the inherited setup, then puts one RouterBean per page into the inherited routerBeanMap, keyed
 * by a "user/user.…" path. Each bean holds a description, the Activity class to open and a list of
 * page interceptors. Of the 25 beans, 15 have an empty list, 9 hold a LoginInterceptor and the
 * login page holds a LoginTypeInterceptor. The target activities come from both the usercomponent
 * and the wuxi packages, so this table links the two.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.basecomponet.routerinterceptor.LoginInterceptor;
import com.teltavia.basecomponet.routerinterceptor.LoginTypeInterceptor;
import com.teltavia.usercomponent.feedback.FeedBackActivity;
import com.teltavia.usercomponent.forgetpwd.ForgetPwdActivity;
import com.teltavia.usercomponent.getpraise.MyPraisedActivity;
import com.teltavia.usercomponent.login.LoginActivity;
import com.teltavia.usercomponent.mine.AuthenticatedActivity;
import com.teltavia.usercomponent.mine.BindPhoneNumberActivity;
import com.teltavia.usercomponent.mine.BindThirdAccountActivity;
import com.teltavia.wuxi.activity.firstpage.ChangPassWordActivity;
import com.teltavia.wuxi.activity.firstpage.ChangPhoneNumActivity;
import com.teltavia.wuxi.activity.firstpage.ChangeEmailActivity;
import com.teltavia.wuxi.activity.firstpage.ChangeNameActivity;
import com.teltavia.wuxi.activity.AlterAuthenticatedActivity;
import com.teltavia.usercomponent.mine.InviteFriendsActivity;
import com.teltavia.usercomponent.mine.MyInfoActivity;
import com.teltavia.usercomponent.mine.UserCenterActivity;
import com.teltavia.usercomponent.mycollections.MyCollectionActivity;
import com.teltavia.usercomponent.mycomments.MyCommentsActivity;
import com.teltavia.usercomponent.myfocus.MyFocusListActivity;
import com.teltavia.wuxi.activity.MyMessageActivity;
import com.teltavia.wuxi.activity.firstpage.RegisterActivity;
import com.teltavia.wuxi.activity.firstpage.RegisterActivity_VerificationCode;
import com.teltavia.usercomponent.regist.RegisterSuccessActivity;
import com.teltavia.usercomponent.regist.RegisteredInOtherAppActivity;
import com.teltavia.usercomponent.setting.ChangPhoneNumCodeActivity;
import com.teltavia.usercomponent.setting.SettingActivity;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * user 模块的路由实现类,登记该模块所有页面跳转数据 <br>
 */
final public class UserRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        // The route keys below also begin with "user/". They are written out in full as literals,
        // not built from this return value, so changing the host does not change them.
        return "user";
    }

    @Override
    public void initMap() {
        // Runs the inherited initMap before any entry is added, so every put below happens after
        // the parent's own setup.
        super.initMap();
        // 用户组件邀请好友
        RouterBean routerBean0 = new RouterBean();
        routerBean0.setDesc("邀请码邀请好友");
        routerBean0.setTargetClass(InviteFriendsActivity.class);
        // The capacity of 1 matches the single interceptor added on the next line. The list must
        // be set before getPageInterceptors().add is called, because the add goes into the list
        // that the getter returns.
        routerBean0.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        // Every PageInterceptorBean in this file is built with the same first argument, 0, so no
        // entry has more than one interceptor to order.
        routerBean0.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        // Each key is the module prefix "user/" followed by "user." and a lowercase page name.
        // Callers must use this exact string to reach the page.
        routerBeanMap.put("user/user.invitefriendactivity", routerBean0);

        // 注册验证码校验页面
        RouterBean routerBean1 = new RouterBean();
        routerBean1.setDesc("注册验证码校验页面");
        routerBean1.setTargetClass(RegisterActivity_VerificationCode.class);
        // Pages with no interceptor still get an empty list of capacity 0, not a missing one.
        // Every bean in this file therefore returns a list from getPageInterceptors.
        routerBean1.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.registverifyactivity", routerBean1);

        // 设置界面
        RouterBean routerBean2 = new RouterBean();
        routerBean2.setDesc("用户的设置页面");
        routerBean2.setTargetClass(SettingActivity.class);
        routerBean2.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.settingactivity", routerBean2);

        // 个人中心界面
        RouterBean routerBean3 = new RouterBean();
        // The description is stored exactly as written, including its leading space. It has no
        // part in the key.
        routerBean3.setDesc(" 用户中心activity,加载 usercenterfragment的");// 描述信息
        routerBean3.setTargetClass(UserCenterActivity.class);
        routerBean3.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.usercenteractivity", routerBean3);

        // 修改昵称页面
        RouterBean routerBean4 = new RouterBean();
        routerBean4.setDesc("修改昵称页面");
        // The nickname page comes from the wuxi package, while its key sits under the user module
        // like the others.
        routerBean4.setTargetClass(ChangeNameActivity.class);
        routerBean4.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.changenicknameactivity", routerBean4);

        // 用户编辑信息页面
        RouterBean routerBean5 = new RouterBean();
        routerBean5.setDesc("用户编辑信息页面");
        routerBean5.setTargetClass(MyInfoActivity.class);
        // Same pattern as routerBean0: the list is sized 1 and a LoginInterceptor is added. The
        // personal-info page joins the login-guarded group.
        routerBean5.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean5.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.userinfoactivity", routerBean5);

        // 我的收藏页面
        RouterBean routerBean6 = new RouterBean();
        routerBean6.setDesc("我的收藏页面");
        routerBean6.setTargetClass(MyCollectionActivity.class);
        // The collection page is also given a LoginInterceptor. The other login-guarded beans are
        // 0, 5, 13, 14, 17, 19, 21 and 22.
        routerBean6.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean6.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.mycollectactivity", routerBean6);

        // 修改密码页面
        RouterBean routerBean7 = new RouterBean();
        routerBean7.setDesc("修改密码页面");
        // The change-password page has an empty interceptor list, even though the change-phone
        // page (routerBean22) has one.
        routerBean7.setTargetClass(ChangPassWordActivity.class);
        routerBean7.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.modifypasswordactivity", routerBean7);

        // 实名认证展示页面
        RouterBean routerBean8 = new RouterBean();
        routerBean8.setDesc("实名认证展示界面");
        routerBean8.setTargetClass(AlterAuthenticatedActivity.class);
        routerBean8.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        // The key "showrealnameactivity" maps to AlterAuthenticatedActivity, not to
        // AuthenticatedActivity, which is registered separately below.
        routerBeanMap.put("user/user.showrealnameactivity", routerBean8);

        // 注册过的用户点击注册下一步的是跳转的页面
        RouterBean routerBean9 = new RouterBean();
        routerBean9.setDesc("注册过的用户点击注册下一步的是跳转的页面");
        // This page is reached when an already registered user continues from registration. Like
        // the other registration steps here, it carries no interceptor.
        routerBean9.setTargetClass(RegisteredInOtherAppActivity.class);
        routerBean9.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.registeduserloginactivity", routerBean9);

        // 绑定社交账号页面
        RouterBean routerBean10 = new RouterBean();
        routerBean10.setDesc("绑定社交账号页面");
        routerBean10.setTargetClass(BindThirdAccountActivity.class);
        routerBean10.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.bindthirdaccountactivity", routerBean10);

        // 修改邮箱界面
        RouterBean routerBean11 = new RouterBean();
        routerBean11.setDesc("修改邮箱界面");
        routerBean11.setTargetClass(ChangeEmailActivity.class);
        routerBean11.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.changeemailactivity", routerBean11);

        // 绑定手机号码页面
        RouterBean routerBean12 = new RouterBean();
        routerBean12.setDesc("绑定手机号码页面");
        // The bind-phone page gets an empty interceptor list. The separate change-bind-phone key
        // (routerBean22) does carry a LoginInterceptor.
        routerBean12.setTargetClass(BindPhoneNumberActivity.class);
        routerBean12.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.bindphoneaccountactivity", routerBean12);

        // 实名认证-编辑页面  （便民--行政审批模块）
        RouterBean routerBean13 = new RouterBean();
        routerBean13.setDesc("实名认证-编辑页面  （便民--行政审批模块）");
        // The edit key maps to AuthenticatedActivity and adds a LoginInterceptor. The show key
        // (routerBean8) maps to a different activity and has none.
        routerBean13.setTargetClass(AuthenticatedActivity.class);
        routerBean13.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean13.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.authenticatededitactivity", routerBean13);

        // 我的消息列表页面
        RouterBean routerBean14 = new RouterBean();
        routerBean14.setDesc("我的消息列表页面");
        // The message list activity comes from the wuxi package, not from usercomponent, but it is
        // registered under the same "user/" prefix.
        routerBean14.setTargetClass(MyMessageActivity.class);
        routerBean14.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean14.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.mymessageactivity", routerBean14);

        // 注册页面
        RouterBean routerBean15 = new RouterBean();
        routerBean15.setDesc("注册页面");
        // The registration entry point has no interceptor, matching the verification-code and
        // success steps (routerBean1 and routerBean23).
        routerBean15.setTargetClass(RegisterActivity.class);
        routerBean15.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.registactivity", routerBean15);

        // 用户组件登录界面
        RouterBean routerBean16 = new RouterBean();
        routerBean16.setDesc("用户组件登录界面");
        // The login page is the only bean in this file whose interceptor is a LoginTypeInterceptor
        // instead of a LoginInterceptor.
        routerBean16.setTargetClass(LoginActivity.class);
        routerBean16.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean16.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginTypeInterceptor.class)
        );
        routerBeanMap.put("user/user.loginactivity", routerBean16);

        // 我的关注页面
        RouterBean routerBean17 = new RouterBean();
        routerBean17.setDesc("我的关注页面");
        routerBean17.setTargetClass(MyFocusListActivity.class);
        routerBean17.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean17.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.myfocuslistactivity", routerBean17);

        // 忘记密码页面
        RouterBean routerBean18 = new RouterBean();
        routerBean18.setDesc("忘记密码页面");
        // The forgot-password page has an empty interceptor list, like the register and
        // login-related pages around it.
        routerBean18.setTargetClass(ForgetPwdActivity.class);
        routerBean18.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.forgetpwdactivity", routerBean18);

        // 用户组件我的评论页面
        RouterBean routerBean19 = new RouterBean();
        routerBean19.setDesc("用户组件我的评论页面");
        routerBean19.setTargetClass(MyCommentsActivity.class);
        routerBean19.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean19.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.mycommentsactivity", routerBean19);

        // 反馈页面
        RouterBean routerBean20 = new RouterBean();
        routerBean20.setDesc("反馈页面");
        routerBean20.setTargetClass(FeedBackActivity.class);
        routerBean20.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.feedbackactivity", routerBean20);

        // 收到的赞页面
        RouterBean routerBean21 = new RouterBean();
        routerBean21.setDesc("收到的赞页面");
        routerBean21.setTargetClass(MyPraisedActivity.class);
        // The received-likes page follows the same one-element LoginInterceptor pattern as the
        // other personal-content pages (collections, comments, focus list).
        routerBean21.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean21.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.getpraisesactivity", routerBean21);

        // 更改绑定手机的页面
        RouterBean routerBean22 = new RouterBean();
        routerBean22.setDesc("更改绑定手机的页面");
        routerBean22.setTargetClass(ChangPhoneNumActivity.class);
        // This is the only bean from the wuxi firstpage package that carries an interceptor.
        // ChangeNameActivity, ChangPassWordActivity and ChangeEmailActivity have none.
        routerBean22.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
        routerBean22.getPageInterceptors().add(
                new PageInterceptorBean(0, LoginInterceptor.class)
        );
        routerBeanMap.put("user/user.changebindphoneaccountactivity", routerBean22);

        // 注册成功页面
        RouterBean routerBean23 = new RouterBean();
        routerBean23.setDesc("注册成功页面");
        routerBean23.setTargetClass(RegisterSuccessActivity.class);
        routerBean23.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("user/user.registsuccessactivity", routerBean23);

        // 更换手机号  验证短信验证码页面
        RouterBean routerBean24 = new RouterBean();
        routerBean24.setDesc("更换手机号  验证短信验证码页面");
        // This is the code-verification step for changing the phone number. Unlike routerBean22,
        // which opens ChangPhoneNumActivity, it is registered with an empty interceptor list.
        routerBean24.setTargetClass(ChangPhoneNumCodeActivity.class);
        routerBean24.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        // This is the last of the 25 entries, numbered routerBean0 to routerBean24. Each uses a
        // distinct key, so every page gets its own map slot.
        routerBeanMap.put("user/user.changebindphonecodeactivity", routerBean24);

    }

}
