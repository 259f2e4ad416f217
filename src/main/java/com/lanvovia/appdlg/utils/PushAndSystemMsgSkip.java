/*
 * Routes a tapped push or system message to the screen named by its jump_target string.
 * judgeAndSkip switches on that value and calls one private launcher per target, and a value with
 * no case does nothing. Every launcher has two branches chosen by MApp's background flag. In the
 * background branch it starts HomeActivity in a new task with the target stacked on top; in the
 * foreground branch it hands the target class and extras to ActivityNavigator. The extras are
 * either the whole MsgDetailBean under msgBean or single fields copied from it, and mSkipTypes
 * lists the accepted targets.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageDetailActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.OrderListActivity;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.EmployeeManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceOddListActivity;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceOrderManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.SeviceListActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.data.news.model.MsgDetailBean;

import java.util.Arrays;
import java.util.List;

public class PushAndSystemMsgSkip {

    /**
     * Holds the same nineteen jump_target values the switch in judgeAndSkip has cases for, matched
     * case-sensitively, so a target added to one must be added to the other. Arrays.asList returns
     * a fixed-size list over the array: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> mSkipTypes =Arrays.asList("WALLET", "WJDLG","WFDLG","GWB","WGDR", "msg_detail","take_order",
            "oddJobs_agree","employ_service","service_agree","order_agree", "order_waiting","order_manage", "oddJobs_manage",
            "employ_manage","auth_person","auth_enterprise","oddJobs_details","service_details");
    /**
     * 根据消息的跳转目标打开对应页面；应用在后台时先启动首页再打开目标页
     * @param context
     * @param msgDetail
     */
    public static void judgeAndSkip(Context context, MsgDetailBean msgDetail) {
        // A String switch compares with equals, so matching is case-sensitive. A null jump_target
        // throws NullPointerException here, and an unlisted value leaves the method without
        // opening anything.
        switch (msgDetail.getJump_target()){
            //钱包详情
            case "WALLET":
                toWallet(context,  msgDetail);
                break;
            // WJDLG opens MyReceiveOrdersActivity, the same screen as order_agree, order_waiting
            // and order_manage; only the extras each launcher puts tell these entries apart.
            case "WJDLG":
                //加入零工
                toOddJion(context,  msgDetail);
                break;
            case "WFDLG":
                //发布零工
                toOddSend(context,  msgDetail);
                break;
            case "GWB":
                //雇佣兵
                toSeviceList(context,  msgDetail);
                break;
            case "WGDR":
                //雇零工
                toServiceOddList(context,  msgDetail);
                break;
            case "msg_detail":
                //消息详情
                toMessageDetail(context,  msgDetail);
                break;
            case "take_order":
                //接单
                toHomeTakeOrder(context,  msgDetail);
                break;
            case "oddJobs_agree":
                //零工接单邀请
                toOddJobAgree(context,  msgDetail);
                break;
            case "employ_service":
                //用工服务
                toEmployService(context,  msgDetail);
                break;
            case "service_agree":
                //同意招聘
                toServiceAgree(context,  msgDetail);
                break;
            case "order_agree":
                //雇佣方同意
                toOrderAgree(context,  msgDetail);
                break;
            case "order_waiting":
                //雇主邀请服务
                toOrderWaiting(context,  msgDetail);
                break;
            case "order_manage":
                //接单管理
                toOrderManage(context,  msgDetail);
                break;
            case "oddJobs_manage":
                //零工管理
                toOddJobManege(context,  msgDetail);
                break;
            case "employ_manage":
                //用工管理
                toEmpolyManage(context,  msgDetail);
                break;
            case "auth_person":
                //实名认证
                toAuthPerson(context,  msgDetail);
                break;
            case "auth_enterprise":
                //企业认证
                toAuthEnterprise(context,  msgDetail);
                break;
            case "oddJobs_details":
                //零工详情
                toOddDetails(context,  msgDetail);
                break;
            case "service_details":
                //服务详情
                toServiceDetails(context,  msgDetail);
                break;
        }

    }

    //零工详情
    private static void toOddDetails(Context context,  MsgDetailBean msgDetail) {
        // The background check runs on every call, so the same message opens differently depending
        // on whether the app is in front at the moment of the tap.
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    OddJobDetailActivity.class);
            // The job id goes under the generic key id, and toServiceDetails uses the same key for
            // the message's own id, so the receiving activity decides which kind of id it holds.
            intent.putExtra("id", msgDetail.getJobid());
            // startActivities builds the back stack in array order, with HomeActivity at the
            // bottom and the target on top, so Back from the target lands on the home screen
            // instead of leaving the app. FLAG_ACTIVITY_NEW_TASK on the first intent is what lets
            // a non-Activity Context, such as a receiver's, start activities at all.
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            // In the foreground only a Bundle is built: navigateTo receives the target class
            // directly, so no Context or Intent is needed.
            Bundle bundle = new Bundle();
            bundle.putString("id", msgDetail.getJobid());
            ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class,bundle);
        }
    }
    //服务详情
    private static void toServiceDetails(Context context, MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    ServiceDetailActivity.class);
            // Unlike toOddDetails, which reads getJobid, the service detail screen gets the bean's
            // getId.
            intent.putExtra("id", msgDetail.getId());
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("id", msgDetail.getId());
            ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class,bundle);
        }
    }

    //钱包详情
    private static void toWallet(Context context, MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    WalletActivity.class);
            // The whole bean travels as the msgBean extra, so the wallet screen reads whatever
            // fields it needs from it rather than from separate keys.
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            // This Intent names no component; it only carries the extras, and navigateTo is given
            // the target class separately.
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(WalletActivity.class,intent);
        }
    }
    //雇零工
    private static void toServiceOddList(Context context, MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    ServiceOddListActivity.class);
            // Same shape as toWallet, with only the target class changed; the list screen receives
            // the full bean.
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(ServiceOddListActivity.class,intent);
        }
    }
    //雇佣兵
    private static void toSeviceList(Context context, MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    SeviceListActivity.class);
            // Same msgBean-only launch, aimed at SeviceListActivity for GWB messages.
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(SeviceListActivity.class,intent);
        }
    }
    //发布零工
    private static void toOddSend(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    OddSendActivity.class);
            // Same msgBean-only launch, aimed at OddSendActivity for WFDLG messages.
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(OddSendActivity.class,intent);
        }
    }
    //加入零工
    private static void toOddJion(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    MyReceiveOrdersActivity.class);
            // This launcher never reads msgDetail. MyReceiveOrdersActivity gets no bean, only
            // isform set to jpush, which separates this entry from the other launches of that
            // activity.
            intent.putExtra("isform", "jpush");
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("isform", "jpush");
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class,intent);
        }
    }

    //消息详情
    private static void toMessageDetail(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    MessageDetailActivity.class);
            // Same msgBean-only launch, aimed at MessageDetailActivity for msg_detail messages.
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(MessageDetailActivity.class,intent);
        }
    }

    //接单
    private static void toHomeTakeOrder(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, OrderListActivity.class);
            // The background branch collects the extras in a Bundle and copies them in with
            // putExtras, using the same three keys as the foreground Bundle below.
            Bundle bundle = new Bundle();
            // postType is the only value taken from the message; the title text and the isform
            // marker feilei are fixed for every take_order message.
            bundle.putString("postType", msgDetail.getPost_type());
            bundle.putString("title", "推荐偏好");
            bundle.putString("isform", "feilei");
            intent.putExtras(bundle);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("postType", msgDetail.getPost_type());
            bundle.putString("title", "推荐偏好");
            bundle.putString("isform", "feilei");
            ActivityNavigator.navigator().navigateTo(OrderListActivity.class,bundle);
        }
    }

    //雇佣方同意
    private static void toOrderAgree(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            // order_agree is the plain MyReceiveOrdersActivity launch with just the bean;
            // order_waiting adds isform skip, and order_manage adds levelOneType.
            Intent intent = new Intent(context, MyReceiveOrdersActivity.class);
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class,intent);
        }
    }

    //零工邀请
    private static void toOrderWaiting(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, MyReceiveOrdersActivity.class);
            intent.putExtra("msgBean", msgDetail);
            // isform set to skip is the only extra that separates this launch from toOrderAgree.
            intent.putExtra("isform", "skip");
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            intent.putExtra("isform", "skip");
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class,intent);
        }
    }
    //接单管理
    private static void toOrderManage(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, MyReceiveOrdersActivity.class);
            intent.putExtra("msgBean", msgDetail);
            // levelOneType is put as an int, so the receiver has to read it with getIntExtra;
            // getStringExtra on this key would return null.
            intent.putExtra("levelOneType", 1);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            intent.putExtra("levelOneType", 1);
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class,intent);
        }
    }

    //零工接单邀请
    private static void toOddJobAgree(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    OddjobManagerActivity.class);
            // jobId and title come straight from the bean; the price extra is a display string
            // built from the cost accounting type below.
            intent.putExtra("jobId", msgDetail.getJobid());
            intent.putExtra("title", msgDetail.getJobname());
            intent.putExtra("type", msgDetail.getCost_accounting_type());
            // Type "1" shows only the wage and its unit name, "2" only the commission and its unit
            // name, and anything else, null included, shows both joined by two spaces. With wage
            // 100, unit /day, commission 5 and unit /order, the last case gives "100/day
            // 5/order". Calling equals on the literal keeps a null type from throwing, and a null
            // getter result is concatenated as the text null.
            if("1".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name());
            }else if("2".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }else{
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name() +"  "+msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }
            intent.putExtra("isform", "jiedaninvite");
            intent.putExtra("type", msgDetail.getCost_accounting_type());
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("jobId", msgDetail.getJobid());
            intent.putExtra("title", msgDetail.getJobname());
            // Same three-way price rule as the background branch; a format change has to be made
            // in both copies here and in both copies in toOddJobManege.
            if("1".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name());
            }else if("2".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }else{
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name() +"  "+msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }
            intent.putExtra("isform", "jiedaninvite");
            intent.putExtra("type", msgDetail.getCost_accounting_type());
            ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class,intent);
        }
    }

    //零工管理
    private static void toOddJobManege(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context,
                    EmployeeManagerActivity.class);
            // Builds the same jobId, title and price extras as toOddJobAgree, but marks the launch
            // with isform manger, sends no type extra and targets EmployeeManagerActivity.
            intent.putExtra("jobId", msgDetail.getJobid());
            intent.putExtra("title", msgDetail.getJobname());
            if("1".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name());
            }else if("2".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }else{
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name() +"  "+msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }
            intent.putExtra("isform", "manger");
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("jobId", msgDetail.getJobid());
            intent.putExtra("title", msgDetail.getJobname());
            if("1".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name());
            }else if("2".equals(msgDetail.getCost_accounting_type())){
                intent.putExtra("price", msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }else{
                intent.putExtra("price", msgDetail.getPricewage() +msgDetail.getJob_meter_unit_wage_name() +"  "+msgDetail.getPricecommission() +msgDetail.getJob_meter_unit_commission_name());
            }
            intent.putExtra("isform", "manger");
            ActivityNavigator.navigator().navigateTo(EmployeeManagerActivity.class,intent);
        }
    }
    //招聘同意
    private static void toServiceAgree(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, ServiceOrderManagerActivity.class);
            // The message's own id becomes serviceId. The price is the service charge followed
            // directly by its unit name with no separator, so a charge of 50 with unit /hour gives
            // 50/hour.
            intent.putExtra("serviceId", msgDetail.getId());
            intent.putExtra("title", msgDetail.getService_title());
            intent.putExtra("price", msgDetail.getService_charge() +msgDetail.getService_charge_meter_unit_name());
            intent.putExtra("isform", "guyong");
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("serviceId", msgDetail.getId());
            intent.putExtra("title", msgDetail.getService_title());
            intent.putExtra("price", msgDetail.getService_charge() +msgDetail.getService_charge_meter_unit_name());
            intent.putExtra("isform", "guyong");
            ActivityNavigator.navigator().navigateTo(ServiceOrderManagerActivity.class,intent);
        }
    }
    /**
     * Like toServiceOddList for WGDR, this opens ServiceOddListActivity with only the bean. employ_manage
     * differs only by adding levelOneType = 1.
     */
    private static void toEmployService(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, ServiceOddListActivity.class);
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(ServiceOddListActivity.class,intent);
        }
    }

    /**
     * This is the employ_service launch of ServiceOddListActivity plus the int extra levelOneType = 1.
     */
    private static void toEmpolyManage(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, ServiceOddListActivity.class);
            intent.putExtra("msgBean", msgDetail);
            // Int extra, read with getIntExtra just like the one toOrderManage sends.
            intent.putExtra("levelOneType", 1);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            intent.putExtra("levelOneType", 1);
            ActivityNavigator.navigator().navigateTo(ServiceOddListActivity.class,intent);
        }
    }

    /**
     * Opens IdentificationActivity with the whole bean as msgBean, using the same background and
     * foreground branches as the other launchers.
     */
    private static void toAuthPerson(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, IdentificationActivity.class);
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(IdentificationActivity.class,intent);
        }
    }

    /**
     * Enterprise counterpart of toAuthPerson, with identical extras and branching, but the target
     * is LicenseActivity.
     */
    private static void toAuthEnterprise(Context context,MsgDetailBean msgDetail) {
        if (MApp.getInstance().isBackground()){
            Intent intent = new Intent(context, LicenseActivity.class);
            intent.putExtra("msgBean", msgDetail);
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    intent});
        }else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgDetail);
            ActivityNavigator.navigator().navigateTo(LicenseActivity.class, intent);
        }
    }
}
