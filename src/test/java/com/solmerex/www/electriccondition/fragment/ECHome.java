package com.solmerex.www.electriccondition.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.testing.Backend;

import org.robolectric.Robolectric;

/** Test support for the electriccondition home: records with the account's menus, the home opened with them. */
public final class ECHome {

    private ECHome() {
    }

    /** Records answering getAccountMenu with these menus (a JSON array) plus the given actions ("\"m.a\":{..},..."). */
    public static String records(String menuList, String actions) {
        // An empty actions string adds no comma, so records(menus, "") answers only
        // getAccountMenu.
        return "{\"actions\":{\"hbAccountServiceNew.getAccountMenu\":{\"result\":{\"cd\":\"1\",\"showAllFlg\":\"1\","
                + "\"menuList\":" + menuList + "}}" + (actions.isEmpty() ? "" : "," + actions) + "}}";
    }

    /** A menu {menuCode, menuName[, childMenuList]}; children are menus. */
    public static String menu(String code, String name, String... children) {
        // code and name go in unescaped, so a quote or backslash in them breaks the JSON. With no
        // children the childMenuList key is left out, not sent as [].
        return "{\"menuCode\":\"" + code + "\",\"menuName\":\"" + name + "\""
                + (children.length == 0 ? "" : ",\"childMenuList\":[" + String.join(",", children) + "]") + "}";
    }

    /** The four bottom tabs, the home tab holding these top menus. */
    public static String tabs(String... homeChildren) {
        // The tab order is fixed: 40000, 42000, 43000, 44000.
        return "[" + menu("40000", "首页", homeChildren) + "," + menu("42000", "治理异常") + ","
                + menu("43000", "停限产") + "," + menu("44000", "我的") + "]";
    }

    /** Logs in a user of this kind (groupFlag "0" = one company, else an organisation) and opens the home. */
    public static ElectricConditionMainActivity open(StubServer server, String groupFlag) {
        // login writes groupFlag "0", so the next line must come after it for groupFlag "1" to
        // hold.
        Backend.login(server, "1001", "2001");
        Backend.user().edit().putString("groupFlag", groupFlag).putString("company", "演示化工厂").commit();
        // setup() runs the activity up to resumed. Its server answers come later, so callers wait
        // with Backend.idleUntil.
        return Robolectric.buildActivity(ElectricConditionMainActivity.class).setup().get();
    }

    /** The home's fragment of this class once its view is there, or null. */
    public static <T extends Fragment> T shown(ElectricConditionMainActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Fragments with no view yet, or no longer, are skipped, so callers can use getView on
            // the result.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The slide form a fragment added into the frame with this id. */
    public static ECSlideForm form(Fragment f, int frameId) {
        // Expects the form to be the frame's first child. Any other view there throws
        // ClassCastException.
        return (ECSlideForm) ((ViewGroup) f.getView().findViewById(frameId)).getChildAt(0);
    }

    /** Text of row's cell in a slide form (cell 0 is the left, fixed column). */
    public static String cell(ECSlideForm form, int row, int cell) {
        return form.List.get(row).getData().get(cell).getStr();
    }
}
