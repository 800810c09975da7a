/*
 * Feeds the SDK's response parsers small JSON replies, one good and at least one bad per parser.
 * It checks the fields read, the defaults for optional ones and the cases where a parser returns
 * null. It runs as plain JUnit with no host or server. Its UpdateInfo and UserInfo are the SDK
 * response types, not the mobi model classes of the same names. PayRecordList is the exception
 * among the parsers: it parses into itself and keeps what earlier calls added.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldezo.zendanix.sdk.game.response.AdInfo;
import com.veldezo.zendanix.sdk.game.response.ContactVerifyResult;
import com.veldezo.zendanix.sdk.game.response.GameConfig;
import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;
import com.veldezo.zendanix.sdk.game.response.Notice;
import com.veldezo.zendanix.sdk.game.response.OrderStatusInfo;
import com.veldezo.zendanix.sdk.game.response.PayOrderInfo;
import com.veldezo.zendanix.sdk.game.response.PayRecordList;
import com.veldezo.zendanix.sdk.game.response.PayXmlResult;
import com.veldezo.zendanix.sdk.game.response.PrepayInfo;
import com.veldezo.zendanix.sdk.game.response.ResultCode;
import com.veldezo.zendanix.sdk.game.response.ResultMessage;
import com.veldezo.zendanix.sdk.game.response.SignedOrderInfo;
import com.veldezo.zendanix.sdk.game.response.SimpleResult;
import com.veldezo.zendanix.sdk.game.response.UpdateInfo;
import com.veldezo.zendanix.sdk.game.response.UserInfo;
import com.veldezo.zendanix.sdk.game.response.parser.AdInfoParser;
import com.veldezo.zendanix.sdk.game.response.parser.ContactVerifyParser;
import com.veldezo.zendanix.sdk.game.response.parser.DeviceInfoParser;
import com.veldezo.zendanix.sdk.game.response.parser.GameConfigParser;
import com.veldezo.zendanix.sdk.game.response.parser.HasPasswordParser;
import com.veldezo.zendanix.sdk.game.response.parser.LoginVerifyParser;
import com.veldezo.zendanix.sdk.game.response.parser.NoticeParser;
import com.veldezo.zendanix.sdk.game.response.parser.NullResultParser;
import com.veldezo.zendanix.sdk.game.response.parser.OrderStatusParser;
import com.veldezo.zendanix.sdk.game.response.parser.PayOrderParser;
import com.veldezo.zendanix.sdk.game.response.parser.PaymentXmlParser;
import com.veldezo.zendanix.sdk.game.response.parser.PrepayParser;
import com.veldezo.zendanix.sdk.game.response.parser.ResultCodeParser;
import com.veldezo.zendanix.sdk.game.response.parser.ResultMessageParser;
import com.veldezo.zendanix.sdk.game.response.parser.SignedOrderParser;
import com.veldezo.zendanix.sdk.game.response.parser.SimpleResultParser;
import com.veldezo.zendanix.sdk.game.response.parser.UpdateInfoParser;
import com.veldezo.zendanix.sdk.game.response.parser.UserInfoParser;

import org.junit.Test;

/** The response parsers and PayRecordList.parse, on good and bad replies. */
public class ParserTest {

    /**
     * Swaps single quotes for double quotes so replies can be written in Java strings without
     * escapes, which means no value may contain an apostrophe.
     */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    @Test
    public void sessionParsers() {
        LoginVerifyResult login = new LoginVerifyParser().parse(q("{'result':1,'message':'ok','LOGIN_ACCOUNT':'a',"
                + "'SESSION_ID':'s','TIME_STAMP':9,'VERIFY':'v'}"));
        assertEquals("a", login.getLoginAccount());
        assertEquals("s", login.getSessionId());
        assertEquals(9, login.getTimeStamp());
        assertEquals("v", login.getVerify());
        // Fields missing from the reply keep their defaults: id reads 0 and phone stays null.
        assertEquals(0, login.getId());
        assertNull(login.getPhone());
        // a failed login needs no account fields; a successful one does
        assertEquals("密码错误", ((LoginVerifyResult) new LoginVerifyParser().parseResponse(q("{'result':0,'message':'密码错误'}"))).getMessage());
        // parse returns null because SESSION_ID and the other account fields are missing even
        // though result is 1.
        assertNull(new LoginVerifyParser().parse(q("{'result':1,'message':'ok','LOGIN_ACCOUNT':'a'}")));

        assertEquals("d1", new DeviceInfoParser().parse(q("{'device_id':'d1'}")).getDeviceId());
        assertNull(new DeviceInfoParser().parse("{}"));

        ContactVerifyResult contact = new ContactVerifyParser().parse(q("{'result':1,'message':'sent','phone':'138'}"));
        assertEquals("138", contact.getPhone());
        // A missing email becomes empty text, while a reply holding only result gives null.
        assertEquals("", contact.getEmail());
        assertNull(new ContactVerifyParser().parse(q("{'result':1}")));

        // has_psw is returned only when result is 1; result 0 or text that is not JSON both give
        // -1.
        assertEquals(Integer.valueOf(1), new HasPasswordParser().parse(q("{'result':1,'has_psw':1}")));
        assertEquals(Integer.valueOf(-1), new HasPasswordParser().parse(q("{'result':0,'has_psw':1}")));
        assertEquals(Integer.valueOf(-1), new HasPasswordParser().parse("bad"));

        // The fields sit inside a user object. Absent ones default to 0 for numbers and empty text
        // for the nickname, and a reply with no user object gives null.
        UserInfo user = new UserInfoParser().parse(q("{'user':{'LOGIN_ACCOUNT':'a','LEVEL':3}}"));
        assertEquals(3, user.getLevel());
        assertEquals(0, user.getCoin());
        assertEquals("", user.getNickName());
        assertNull(new UserInfoParser().parse("{}"));
    }

    @Test
    public void configAndAdParsers() {
        GameConfig config = new GameConfigParser().parse(q("{'login_url':'l','payways':["
                + "{'NAME':'A','CODE':'alipay','TAG':1,'RANK':2},{'NAME':'X','CODE':'other','TAG':1,'RANK':1}]}"));
        assertEquals("l", config.getLoginUrl());
        // Absent settings take defaults: min amount 6, smsRegister null and servicePhone empty.
        assertEquals(6, config.getMinAmount());
        assertNull(config.getSmsRegister());
        assertEquals("", config.getServicePhone());
        // unsupported pay ways are left out
        assertEquals(1, config.getPayways().size());
        // The icon name is built from the pay way code, so alipay gives icon_pay_alipay.png.
        assertEquals("icon_pay_alipay.png", config.getPayways().get(0).getIcon());
        // Both login_url and payways are required, and missing either one gives null.
        assertNull(new GameConfigParser().parse(q("{'login_url':'l'}")));
        assertNull(new GameConfigParser().parse(q("{'payways':[{'NAME':'A','CODE':'alipay'}]}")));

        // Result 2 comes with a data object holding the image, the link and its taxonomy; result 1
        // with no data gives null.
        AdInfo ad = new AdInfoParser().parse(q("{'result':2,'data':{'IMAGE_URL':'i','LINK':'7','LINK_TAXOMONY':1}}"));
        assertEquals(2, ad.getResult());
        assertEquals("7", ad.getLink());
        assertEquals(1, ad.getLinkTaxonomy());
        assertNull(new AdInfoParser().parse(q("{'result':1}")));

        Notice notice = new NoticeParser().parse("{}");
        // An empty object still parses, with code 1 and no new messages, while text that is not
        // JSON gives null.
        assertEquals(1, notice.getCode());
        assertEquals(0, notice.getHasNewMsg());
        assertNull(new NoticeParser().parse("bad"));

        // Version fields come back as strings and the address is read from DOWNLOAD_URL; a data
        // object holding only ID gives null.
        UpdateInfo update = new UpdateInfoParser().parse(q("{'data':{'ID':'1','VERSION_CODE':'2','VERSION_NAME':'n',"
                + "'VERSION_TIME':'t','DOWNLOAD_URL':'u','WORK_VERSION_CODE':'3'}}"));
        assertEquals("2", update.getVersionCode());
        assertEquals("u", update.getDownloadUrl());
        assertNull(new UpdateInfoParser().parse(q("{'data':{'ID':'1'}}")));
    }

    @Test
    public void paymentParsers() {
        PayOrderInfo order = new PayOrderParser().parse(q("{'order_id':'o1','result':1,'sign_data':'s','token':'t',"
                + "'merchantUserId':'u','merchantNum':'m','merchantRemark':'a+b%20c','tradeName':'%E5%85%83',"
                + "'tradeDescription':'d','tradeTime':'tt','tradeAmount':600,'currency':'CNY','notifyUrl':'n'}"));
        // Remark and trade name are URL-decoded: plus and %20 both become spaces, and the percent
        // escapes in the trade name decode as UTF-8 to 元.
        assertEquals("a b c", order.getMerchantRemark());
        assertEquals("元", order.getTradeName());
        // order_id and sign_data become the merchant order id and sign data, and a missing
        // merchant mobile becomes empty text.
        assertEquals("o1", order.getMerchantOrderId());
        assertEquals("s", order.getMerchantSignData());
        assertEquals("", order.getMerchantMobile());
        assertEquals(600, order.getTradeAmount());
        // With only order_id and result, the merchant fields are absent, so the result is null.
        assertNull(new PayOrderParser().parse(q("{'order_id':'o1','result':1}")));

        OrderStatusInfo status = new OrderStatusParser().parse(q("{'result':1,'order_id':'o1'}"));
        assertEquals(1, status.getResult());
        assertNull(new OrderStatusParser().parse(q("{'result':1}")));

        PayXmlResult xml = new PaymentXmlParser().parse(q("{'tn':'t'}"));
        assertEquals("t", xml.getTn());
        // code is absent from the reply and reads 0.
        assertEquals(0, xml.getCode());
        assertNull(new PaymentXmlParser().parse("bad"));

        PrepayInfo prepay = new PrepayParser().parse(q("{'result':1,'data':{'appid':'a','noncestr':'n','package':'p',"
                + "'partnerid':'pa','prepayid':'pr','timestamp':'t','sign':'s'}}"));
        // The data key package is read into getPackageName; result 0 with no data gives null.
        assertEquals("p", prepay.getPackageName());
        assertNull(new PrepayParser().parse(q("{'result':0}")));

        SignedOrderInfo signed = new SignedOrderParser().parse(q("{'order_info':'o','sign':'s','sign_type':'RSA'}"));
        assertEquals("RSA", signed.getSignType());
        assertNull(new SignedOrderParser().parse(q("{'order_info':'o'}")));
    }

    @Test
    public void resultParsers() {
        ResultCode code = new ResultCodeParser().parse(q("{'code':3,'message':'m'}"));
        assertEquals(3, code.getCode());
        assertNull(new ResultCodeParser().parse(q("{'code':3}")));

        ResultMessage message = new ResultMessageParser().parse(q("{'result':1,'message':'m'}"));
        assertEquals("m", message.getMessage());
        assertNull(new ResultMessageParser().parse(q("{'result':1}")));

        SimpleResult simple = new SimpleResultParser().parse(q("{'result':1,'message':'m'}"));
        assertEquals("m", simple.getMessage());
        // A result that is not a number makes SimpleResultParser return null.
        assertNull(new SimpleResultParser().parse(q("{'result':'x'}")));

        // NullResultParser returns null even for a good reply.
        assertNull(new NullResultParser().parseResponse(q("{'result':1}")));
    }

    @Test
    public void payRecordsSplitBySuccessAndKeepWhatParsedBeforeAnError() {
        // ok is a successful record, and failed differs from it only in PAY_RESULT 2.
        String ok = "{'AMOUNT':'6','ORDER_ID':'1','ORDER_TIME':'t','PAY_RESULT':'1','PAYWAY_NAME':'p','GAME_NAME':'g'}";
        String failed = ok.replace("'PAY_RESULT':'1'", "'PAY_RESULT':'2'");
        PayRecordList records = new PayRecordList();
        // The third record has nothing but AMOUNT, so parsing stops there. The first two records
        // reach the total list, split into one success and one failure, and the fourth is never
        // read.
        records.parse(q("{'result':1,'records':[" + ok + "," + failed + ",{'AMOUNT':'1'}," + ok + "]}"));
        assertEquals(1, records.getResult());
        assertEquals(2, records.getTotalList().size());
        assertEquals(1, records.getSuccessList().size());
        assertEquals("2", records.getFailList().get(0).getPayResult());

        records.parse(q("{'result':1,'records':[" + ok + "]}"));
        // A second parse appends to the lists instead of replacing them, so one more record makes
        // the total 3.
        assertEquals(3, records.getTotalList().size());
    }
}
