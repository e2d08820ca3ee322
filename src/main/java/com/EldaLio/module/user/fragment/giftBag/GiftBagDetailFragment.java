/*
 * Shows one gift bag's detail and lets the user claim it for a chosen server and role.
 * onCreateView reads the bag id from the arguments and, when it is non-empty, asks the presenter
 * for the detail and the server list. The results come back through the View callbacks, which fill
 * the header, the summary rows and mGameServerList. Tapping the operate button opens
 * GiftBagRoleSelectDialog: picking a server there requests its roles, and confirming calls
 * getGiftBag, after which getGiftBagSuccess shows the code or an alert. These callbacks share the
 * server and role lists, the last chosen server and role, and the open dialog.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaLio.c.a.GameServerDao;
import com.EldaLio.c.a.GiftBagDetailDao;
import com.EldaLio.c.a.GiftBagShowDetailDao;
import com.EldaLio.c.a.RoleDao;
import com.EldaLio.e.EnsureDialog;
import com.EldaLio.e.ShortToast;
import com.EldaLio.module.BaseAccountFragment;
import com.EldaLio.module.user.a.GiftBagDetailContract;
import com.EldaLio.module.user.adapter.GiftBagShowDetailAdapter;
import com.EldaLio.module.user.b.GiftBagDetailPresenter;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.GiftBagRoleSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page for one gift bag. It shows the bag's summary, lets the user pick a server and role
 * to claim it, and then shows the returned code. Results arrive through the GiftBagDetailContract.View callbacks below.
 */
public class GiftBagDetailFragment extends BaseAccountFragment implements GiftBagDetailContract.View {

    private TextView mTvName;
    private TextView mTvLeaveCount;
    private TextView mTvLeaveTime;
    private TextView mTvOperate;
    private TextView mTvCode;
    private TextView mTvCopy;
    private LinearLayout mLlShowCode;
    private ListView mLvShowDetail;

    private String mGiftBagId;
    private OnBackClickListener mOnBackClickListener;
    private GiftBagDetailContract.Presenter mPresenter;
    /**
     * Rows parsed from the summary. The list is created on the first parse and afterwards cleared
     * and refilled, so the adapter always holds this same list object.
     */
    private List<GiftBagShowDetailDao> mGiftBagShowDetailDaoList;
    private GiftBagShowDetailAdapter mGiftBagShowDetailAdapter;
    /**
     * Filled by getServerListSuccess. While it is null or empty, the operate button offers to
     * fetch the servers instead of opening the selection dialog.
     */
    private List<GameServerDao> mGameServerList;
    /**
     * Roles of the server last picked in the dialog. They are handed to each new dialog along with
     * the earlier selection.
     */
    private List<RoleDao> mRoleDaoList;
    /**
     * Server and role of the last confirmed claim, passed back to the next dialog so it can start
     * from them.
     */
    private GameServerDao mSelectedServer;
    private RoleDao mSelectedRole;
    /**
     * The currently built selection dialog. Role results are pushed into it, and onDestroy
     * dismisses it.
     */
    private GiftBagRoleSelectDialog mGiftBagRoleSelectDialog;

    public static String GIFT_BAG_ID = "giftBagId";
    /**
     * True only between a fetch the user confirmed and its result, so that result opens the dialog
     * or shows a toast. The silent fetch in onCreateView leaves it false.
     */
    private boolean toGetServerList;

    public interface OnBackClickListener {
        void onBackClick();
    }

    public GiftBagDetailFragment() {
        // mPresenter is assigned only in setPresenter, and this line keeps no reference, so the
        // presenter has to reach setPresenter before onCreateView uses mPresenter.
        new GiftBagDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(MResources.getIdByName(getActivity(), "l_frg_gift_bag_detail_k", "layout"), container, false);
        mTvName = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_name", "id"));
        mTvLeaveCount = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_leaveCount", "id"));
        mTvLeaveTime = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_leaveTime", "id"));
        mTvOperate = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_operate", "id"));
        mTvCode = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_code", "id"));
        mTvCopy = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_copy", "id"));
        mLlShowCode = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_showCode_ll", "id"));
        mLvShowDetail = inflate.findViewById(MResources.getIdByName(getActivity(), "k_item_gift_bag_detail_listView", "id"));

        ((BaseAccountActivity) getActivity()).setTitleText("礼包详情");
        ((BaseAccountActivity) getActivity()).setBackVisible(true);
        // A missing argument gives an empty id, which makes the check below skip both loads and
        // leaves the page unfilled.
        mGiftBagId = getArguments().getString(GIFT_BAG_ID, "");

        mTvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // No servers yet, so ask whether to fetch them. Confirming sets
                    // toGetServerList before the request, so getServerListSuccess opens the dialog
                    // once the list arrives.
                    if (mGameServerList == null || mGameServerList.size() == 0) {
                        EnsureDialog.show(getActivity(),
                                "无法获取区服列表，请先获取区服列表", new EnsureDialog.Listener() {
                                    @Override
                                    public void onEnsure() {
                                        toGetServerList = true;
                                        mPresenter.getServerList(getActivity());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, "获取", "取消", true);
                    } else {
                        showSelectDialog();
                    }
                }
            }
        });

        // Both requests start together. The server list is fetched now so that a later tap can
        // open the dialog straight away.
        if (!TextUtils.isEmpty(mGiftBagId) && getActivity() != null) {
            mPresenter.loadGiftBagDetailById(getActivity(), mGiftBagId);
            mPresenter.getServerList(getActivity());
        }

        return inflate;
    }

    private void showSelectDialog() {
        // A new dialog is built on each call, seeded with the current server and role lists and
        // the last confirmed selection.
        mGiftBagRoleSelectDialog = new GiftBagRoleSelectDialog(getActivity(), new GiftBagRoleSelectDialog.OnSelectListener() {
            @Override
            public void onServerSelected(GameServerDao gameServerDao) {
                if (gameServerDao != null) {
                    String id = gameServerDao.getServerId();
                    if (!TextUtils.isEmpty(id)) {
                        // The answer arrives in getServerRoleListSuccess or getServerRoleListFail,
                        // which update this dialog's roles.
                        mPresenter.getServerRoleList(getActivity(), id);
                    }
                }
            }

            @Override
            public void onEnsure(GameServerDao gameServerDao, RoleDao roleDao) {
                // The claim is sent only when both a server and a role were picked, and that pair
                // is remembered for the next dialog.
                if (gameServerDao != null && roleDao != null) {
                    LLog.e("区服ID = " + gameServerDao.getServerId() +
                            "\n角色ID = " + roleDao.getRoleId());
                    mSelectedServer = gameServerDao;
                    mSelectedRole = roleDao;
                    mPresenter.getGiftBag(getActivity(), mGiftBagId, gameServerDao.getServerId(),
                            gameServerDao.getServerName(), roleDao.getRoleId(), roleDao.getRoleName());
                }
            }

            @Override
            public void onCancel() {

            }
        }, mGameServerList, mRoleDaoList, mSelectedServer, mSelectedRole);
        mGiftBagRoleSelectDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss the dialog so it does not outlive the fragment.
        if (mGiftBagRoleSelectDialog != null) {
            mGiftBagRoleSelectDialog.dismiss();
            mGiftBagRoleSelectDialog = null;
        }
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackClickListener = onBackClickListener;
    }

    /**
     * Forwards to the registered listener, or does nothing if none was set.
     */
    public void triggerOnBackClick() {
        if (mOnBackClickListener != null) {
            mOnBackClickListener.onBackClick();
        }
    }

    @Override
    public void setPresenter(GiftBagDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadGiftBagDetailByIdSuccess(GiftBagDetailDao giftBagDao) {
        if (giftBagDao != null) {
            mTvName.setText(giftBagDao.getName());
            // When getPercent() is 0, the button is greyed out and disabled. The same value is shown as a
            // percentage, e.g. 35 shows "35%".
            if (giftBagDao.getPercent() == 0) {
                mTvOperate.setBackgroundResource(MResources.getDrawableId(getActivity(), "l_grey_bg"));
                mTvOperate.setText("已领取完");
                mTvOperate.setClickable(false);
            }
            mTvLeaveCount.setText(giftBagDao.getPercent() + "%");
            mTvLeaveTime.setText(giftBagDao.getLeftTime());

            // The summary is logged and parsed through its toString text, which
            // parseGiftBagSummary expects in the form {a=1, b=2}.
            Object summary = giftBagDao.getSummary();
            LLog.e("礼包详情数据  -------> " + summary);
            parseGiftBagSummary(summary.toString());
        }
    }

    @Override
    public void loadGiftBagDetailByIdFail(String msg) {
        ShortToast.show(getActivity(), msg);
    }

    /**
     * Turns text such as "{a=1, b=2}" into the rows (a,1) and (b,2). Braces are removed, entries
     * are split on commas, and each entry is split at "=". Entries without "=", or with an empty
     * key or value, are dropped. A comma inside a value splits that value, and text after a second
     * "=" is lost. The rows replace those of an earlier load. The adapter is created once, holds
     * that same list and is told of each later load.
     */
    private void parseGiftBagSummary(String summary) {
        // Empty text leaves the earlier rows and the adapter untouched.
        if (!TextUtils.isEmpty(summary)) {
            String replace = summary.replace("{", "");
            replace = replace.replace("}", "");
            String[] splits = replace.split(",");

            if (mGiftBagShowDetailDaoList == null) {
                mGiftBagShowDetailDaoList = new ArrayList<>();
            }
            mGiftBagShowDetailDaoList.clear();

            // For "{a=1, b=}" the pieces are "a=1" and " b=". The first becomes the row (a,1). The
            // second splits to just " b", so its value is empty and it is dropped.
            for (int i = 0; i < splits.length; i++) {
                String string = splits[i];
                if (string.contains("=")) {
                    String[] split = string.split("=");
                    String key = split[0].trim();
                    // an entry like "key=" yields no value part
                    String value = split.length > 1 ? split[1].trim() : "";
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        mGiftBagShowDetailDaoList.add(new GiftBagShowDetailDao(key, value));
                    }
                }
            }

            // The adapter receives the shared list once. Later loads only notify it, because the
            // list is refilled in place.
            if (mGiftBagShowDetailAdapter == null) {
                mGiftBagShowDetailAdapter = new GiftBagShowDetailAdapter(mGiftBagShowDetailDaoList);
                mLvShowDetail.setAdapter(mGiftBagShowDetailAdapter);
            } else {
                mGiftBagShowDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getGiftBagSuccess(int returnState, final String msg, String alertMsg) {
        // 0 shows the code and reloads the detail. 1 shows the alert, then any code. 2 shows only
        // the alert. 3 only disables the button. Any other value shows the alert.
        if (returnState == 0) {
            showGiftBagCodeLayout(msg, alertMsg);
            // Fetch the detail again so the percentage and summary are refreshed after the claim.
            mPresenter.loadGiftBagDetailById(getActivity(), mGiftBagId);
        } else if (returnState == 1) {
            showEnsureDialog(alertMsg);
            if (!TextUtils.isEmpty(msg)) {
                showGiftBagCodeLayout(msg, alertMsg);
            }
        } else if (returnState == 2) {
            showEnsureDialog(alertMsg);
        } else if (returnState == 3) {
            // State 3 greys out and disables the button without changing its label or showing any
            // message.
            mTvOperate.setBackgroundResource(MResources.getDrawableId(getActivity(), "l_grey_bg"));
            mTvOperate.setClickable(false);
        } else {
            showEnsureDialog(alertMsg);
        }
    }

    @Override
    public void getGiftBagFail(String msg) {
        ShortToast.show(getActivity(), msg);
    }

    /**
     * With a code, this shows it, sets the copy button to put that code on the clipboard, and
     * relabels and disables the claim button. Without a code, it falls back to showing the alert.
     */
    private void showGiftBagCodeLayout(final String msg, String alertMsg) {
        if (!TextUtils.isEmpty(msg)) {
            mLlShowCode.setVisibility(View.VISIBLE);
            mTvCode.setText(msg);
            // The listener captures this code, and a later call replaces it with the newer code.
            mTvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 复制礼包码
                    ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setPrimaryClip(ClipData.newPlainText("text", msg));
                    ShortToast.show(getActivity(), "礼包码复制成功");
                }
            });
            mTvOperate.setBackgroundResource(MResources.getDrawableId(getActivity(), "l_grey_bg"));
            mTvOperate.setText("已领取");
            mTvOperate.setClickable(false);
        } else {
            showEnsureDialog(alertMsg);
        }
    }

    private void showEnsureDialog(String alertMsg) {
        // An empty alert shows nothing at all.
        if (!TextUtils.isEmpty(alertMsg)) {
            EnsureDialog.show(getActivity(), alertMsg, null, "确定");
        }
    }

    @Override
    public void getServerListSuccess(List<GameServerDao> gameServerDaoList) {
        mGameServerList = gameServerDaoList;
        // Only a fetch the user asked for opens the dialog. The flag is cleared first, so later
        // results only store the list.
        if (toGetServerList) {
            toGetServerList = false;
            showSelectDialog();
        }
    }

    @Override
    public void getServerListFail(String msg) {
        // The silent fetch from onCreateView fails without any message.
        if (toGetServerList) {
            toGetServerList = false;
            ShortToast.show(getActivity(), "无法获取区服列表");
        }
    }

    @Override
    public void getServerRoleListSuccess(List<RoleDao> roleDaoList) {
        // The roles are kept for the next dialog even when no dialog has been built.
        mRoleDaoList = roleDaoList;
        if (mGiftBagRoleSelectDialog != null) {
            mGiftBagRoleSelectDialog.setRoles(mRoleDaoList);
        }
    }

    @Override
    public void getServerRoleListFail(String msg) {
        if (mGiftBagRoleSelectDialog != null) {
            // Passes null roles to the dialog, while mRoleDaoList keeps its last value.
            mGiftBagRoleSelectDialog.setRoles(null);
        }
    }
}
