package com.solmerex.www.electriccloudapp.fragment;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.testing.Backend;

import org.robolectric.Robolectric;

/** Test support for the home screen's fragments: records with the user's menus, the home screen opened with them. */
public final class HomeScreen {

    private HomeScreen() {
    }

    /** Records answering getHomeMenuNew with these menus (a JSON array) plus the given actions ("\"m.a\":{..},..."). */
    public static String records(String menuList, String actions) {
        // actions is appended after a comma only when non-empty, so records("[]", "") still gives
        // valid JSON with only getHomeMenuNew.
        return "{\"actions\":{\"hbAppMenuService.getHomeMenuNew\":{\"result\":{\"cd\":\"1\",\"showAllFlg\":\"1\","
                + "\"menuList\":" + menuList + "}}" + (actions.isEmpty() ? "" : "," + actions) + "}}";
    }

    /** A menu {menuCode, menuName[, childMenuList]}; children are menus joined by commas. */
    public static String menu(String code, String name, String... children) {
        // The arguments go into the JSON unescaped, so they must not contain quotes. menu("22900",
        // "首页") gives {"menuCode":"22900","menuName":"首页"}, with no childMenuList key.
        return "{\"menuCode\":\"" + code + "\",\"menuName\":\"" + name + "\""
                + (children.length == 0 ? "" : ",\"childMenuList\":[" + String.join(",", children) + "]") + "}";
    }

    /** Logs in a user of this kind (groupFlag "0" = one company, else a group; systemScene) and opens home. */
    public static EnvironmentMainActivity open(StubServer server, String groupFlag, String systemScene) {
        // The user is fixed as 1001/2001; tests expect "2001" as the companyId.
        Backend.login(server, "1001", "2001");
        Backend.user().edit().putString("groupFlag", groupFlag).putString("company", "演示化工厂").commit();
        // The system type is set before the activity is built, so home reads it at creation.
        SystemConfiguration.setSysType(systemScene);
        return Robolectric.buildActivity(EnvironmentMainActivity.class).setup().get();
    }
}
