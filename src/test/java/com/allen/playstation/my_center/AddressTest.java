/*
 * Checks the address screens. It saves addresses through AddAddressActivity and lists them in
 * AddressActivity with the default first. It also edits a row into the new default, deletes a row,
 * and refuses a form with an empty field. Every check logs in first, since the addresses are kept
 * by the server for the logged-in user.
 */
package com.allen.playstation.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.allen.playstation.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.allen.playstation.R;

public class AddressTest extends AppTestBase {

    private static void click(View view) {
        // ButterKnife re-enables clicks in a queued task after each click, so the looper must run
        // first or this click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void pick(View view, int item) {
        click(view);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** Fills the form (广东省, 深圳市, 南山区) and saves it. */
    private static AddAddressActivity save(AddAddressActivity form, String name, boolean isDefault) {
        form.etUserName.setText(name);
        form.etPhone.setText("13900000000");
        // The picks go in the order area, city, county, each from its own list dialog; indices 0,
        // 1, 0 give 广东省, 深圳市, 南山区.
        pick(form.tvArea, 0);
        pick(form.tvCity, 1);
        pick(form.tvCounty, 0);
        form.etAddressInfo.setText("1号");
        form.checkboxDefault.setChecked(isDefault);
        click(form.tvSave);
        return form;
    }

    private static void saved(AddAddressActivity form) {
        // Saving goes through the server, so the check waits until the form finishes with
        // RESULT_OK.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    private static AddAddressActivity newForm() {
        return Robolectric.buildActivity(AddAddressActivity.class).setup().get();
    }

    private static AddressActivity list(int rows) {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The list loads from the server, so the check waits for the row count before rows are
        // read.
        waitFor(() -> list.recyclerview.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(AddressActivity list, int position) {
        return list.recyclerview.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(AddressActivity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private AddressActivity addTwo() {
        logIn();
        saved(save(newForm(), "张三", false));
        // The second address is the default, so it must come first although it was added last.
        saved(save(newForm(), "李四", true));
        return list(2);
    }

    @Test
    public void addedDefaultAddressIsListedFirst() {
        AddressActivity list = addTwo();
        assertEquals("李四", text(list, 0, R.id.tv_name));
        assertTrue(row(list, 0).findViewById(R.id.tv_default).isShown());
        assertEquals("张三", text(list, 1, R.id.tv_name));
        assertFalse(row(list, 1).findViewById(R.id.tv_default).isShown());
        // The address line joins province, city, county and detail with no separators.
        assertEquals("广东省深圳市南山区1号", text(list, 1, R.id.tv_address));
    }

    @Test
    public void editedAddressChangesItsRowAndBecomesDefault() {
        AddressActivity list = addTwo();
        click(row(list, 1).findViewById(R.id.tv_edit));
        // tv_edit starts the form with that row's data, so the form is built from the list's next
        // started intent.
        AddAddressActivity form = start(AddAddressActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("张三", form.etUserName.getText().toString());
        assertEquals("深圳市", form.tvCity.getText().toString());
        form.etUserName.setText("张三丰");
        form.checkboxDefault.setChecked(true);
        click(form.tvSave);
        saved(form);

        // The form was built on its own, so its result is handed to the list by hand; RESULT_OK is
        // what makes the list reload.
        shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), Activity.RESULT_OK, null);
        // After the edit, 张三丰 is the default and moves to the top, and 李四 drops to second.
        waitFor(() -> "张三丰".equals(text(list, 0, R.id.tv_name)));
        assertEquals("李四", text(list, 1, R.id.tv_name));
        assertEquals(2, list.recyclerview.getAdapter().getItemCount());
    }

    @Test
    public void deletedAddressLeavesTheList() {
        AddressActivity list = addTwo();
        // Row 0 is the default 李四; the delete needs no confirmation, and the list drops the row
        // once the server replies.
        click(row(list, 0).findViewById(R.id.tv_delete));
        waitFor(() -> list.recyclerview.getAdapter().getItemCount() == 1);
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", text(list, 0, R.id.tv_name));
    }

    @Test
    public void formWithAnEmptyFieldIsRefused() {
        logIn();
        // An empty name is refused before any request, so the message is read without waiting.
        AddAddressActivity form = save(newForm(), "", false);
        assertEquals("请填写完整的收货信息", dialogMessage());
        assertFalse(form.isFinishing());
    }
}
