/*
 * Shows the contacts stored in the local ContractModel table, adds new ones from the phone's
 * contacts, and removes one on a click. The table changes only after the watch answers. A send
 * records the pending change in mSending or mDeleting. onAck applies it to the table on success
 * and clears both fields either way before calling super.onAck. Both frames carry contacts in the
 * byte layout encode builds.
 */
package xfkj.fitpro.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ArrayAdapter;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.db.build.ContractModelDao;
import xfkj.fitpro.model.ContractModel;
import xfkj.fitpro.utils.Constant;

/**
 * The contacts on the watch: phone contacts picked from Android's contacts provider go in the
 * contacts frame, a deleted one in the delete frame; the list changes once the watch acks.
 */
public class SynContractsActivity extends WatchSettingActivity {
    private ContractModelDao mDao;
    private List<ContractModel> mContracts;
    /**
     * Contacts waiting for the watch's ack. It is an empty list rather than null, so insertInTx
     * has nothing to insert after a delete-only ack.
     */
    private List<ContractModel> mSending = Collections.emptyList();
    /**
     * The contact waiting to be deleted, or null when no delete is pending.
     */
    private ContractModel mDeleting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_list;
    }

    @Override
    protected void initSettings() {
        setTitle(R.string.sync_contracts);
        mDao = DBModule.getInstance().getDaoSession().getContractModelDao();
        // The add button first asks for READ_CONTACTS, and pick runs only once it is granted.
        ArrayAdapter<String> adapter = bindList(v -> PermissionUtils.permission(Manifest.permission.READ_CONTACTS)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        pick();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort(R.string.permission_refuse_tips);
                    }
                }).request(), (parent, view, position, id) -> {
            // A click starts deletion; nothing leaves the table until the ack.
            ContractModel contract = mContracts.get(position);
            confirmDelete(contract.getName(), () -> {
                // When not connected, nothing is sent and no pending delete is recorded.
                if (connected()) {
                    mDeleting = contract;
                    Constant.mService.commandPoolWrite(SendData.getDeleteContractValue(encode(Collections.singletonList(contract))), "delete contact");
                }
            });
        });
        // mContracts and the rows are rebuilt together from the table, so a row's position indexes
        // mContracts for the click handler.
        onShow(() -> {
            mContracts = mDao.loadAll();
            adapter.clear();
            for (ContractModel contract : mContracts) {
                adapter.add(contract.getName() + "  " + contract.getNumber());
            }
        });
    }

    /** The phone's contacts not yet on the watch, to choose from. */
    private void pick() {
        // Numbers already stored seed the set. add returns false for those and for repeated
        // numbers, so each number is offered once; a contact listed twice with the same number
        // gives one row.
        Set<String> saved = new HashSet<>();
        for (ContractModel contract : mContracts) {
            saved.add(contract.getNumber());
        }
        List<ContractModel> found = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            // A null cursor leaves the list empty, and the dialog then shows no items.
            while (cursor != null && cursor.moveToNext()) {
                if (saved.add(cursor.getString(1))) {
                    found.add(new ContractModel(null, cursor.getString(0), cursor.getString(1)));
                }
            }
        }
        String[] names = new String[found.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = found.get(i).getName() + "  " + found.get(i).getNumber();
        }
        // chosen is shared with the dialog's listener, which records each tick by its index into
        // found.
        boolean[] chosen = new boolean[names.length];
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_contacts)
                .setMultiChoiceItems(names, chosen, (dialog, which, checked) -> chosen[which] = checked)
                .setNegativeButton(R.string.cancel_txt, null)
                .setPositiveButton(R.string.confirm_txt, (dialog, which) -> {
                    List<ContractModel> sending = new ArrayList<>();
                    for (int i = 0; i < chosen.length; i++) {
                        if (chosen[i]) {
                            sending.add(found.get(i));
                        }
                    }
                    // An empty choice or a dropped link sends nothing and records nothing.
                    if (!sending.isEmpty() && connected()) {
                        mSending = sending;
                        Constant.mService.commandPoolWrite(SendData.getSynContractValue(encode(sending)), "contacts");
                    }
                })
                .show();
    }

    @Override
    protected void onAck(boolean ok) {
        if (ok) {
            // On success both pending changes are applied. A failed ack discards them, so the user
            // has to repeat the action.
            mDao.insertInTx(mSending);
            if (mDeleting != null) {
                mDao.delete(mDeleting);
            }
        }
        // Cleared before super.onAck, so a later ack cannot apply the same change twice.
        mSending = Collections.emptyList();
        mDeleting = null;
        super.onAck(ok);
    }

    /** Each contact as the length and UTF-8 bytes of its name, then of its number. */
    private static byte[] encode(List<ContractModel> contracts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ContractModel contract : contracts) {
            for (String text : new String[]{contract.getName(), contract.getNumber()}) {
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                out.write(bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }
}
