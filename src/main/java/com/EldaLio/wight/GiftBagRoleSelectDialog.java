package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaLio.c.a.GameServerDao;
import com.EldaLio.c.a.RoleDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取礼包前选择区服和角色：选区服后由回调加载该区服的角色，确定时交回所选区服和角色
 */
public class GiftBagRoleSelectDialog extends Dialog {

    public interface OnSelectListener {
        /** 选择了区服 */
        void onServerSelected(GameServerDao server);

        /** 确定 */
        void onEnsure(GameServerDao server, RoleDao role);

        /** 取消 */
        void onCancel();
    }

    private final OnSelectListener listener;
    private final List<GameServerDao> servers;
    private final List<RoleDao> roles = new ArrayList<>();
    private final ArrayAdapter<String> roleAdapter;
    private final TextView selection;
    private boolean loadingRoles;
    private GameServerDao selectedServer;
    private RoleDao selectedRole;

    public GiftBagRoleSelectDialog(Context context, final OnSelectListener listener, List<GameServerDao> servers,
                                   List<RoleDao> roles, GameServerDao selectedServer, RoleDao selectedRole) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
        this.servers = servers == null ? new ArrayList<GameServerDao>() : servers;
        this.selectedServer = selectedServer;
        this.selectedRole = selectedRole;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        selection = new TextView(context);
        selection.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        root.addView(selection);

        List<String> serverNames = new ArrayList<>();
        for (GameServerDao server : this.servers) {
            serverNames.add(server.getServerName());
        }
        ListView serverList = new ListView(context);
        serverList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, serverNames));
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftBagRoleSelectDialog.this.selectedServer = GiftBagRoleSelectDialog.this.servers.get(position);
                GiftBagRoleSelectDialog.this.selectedRole = null;
                setRoles(null);
                loadingRoles = true;
                showSelection();
                listener.onServerSelected(GiftBagRoleSelectDialog.this.selectedServer);
            }
        });
        root.addView(serverList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        roleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView roleList = new ListView(context);
        roleList.setAdapter(roleAdapter);
        roleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftBagRoleSelectDialog.this.selectedRole = GiftBagRoleSelectDialog.this.roles.get(position);
                showSelection();
            }
        });
        root.addView(roleList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GiftBagRoleSelectDialog.this.selectedServer != null && GiftBagRoleSelectDialog.this.selectedRole != null) {
                    dismiss();
                    listener.onEnsure(GiftBagRoleSelectDialog.this.selectedServer, GiftBagRoleSelectDialog.this.selectedRole);
                }
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root, new android.view.ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 900));
        setRoles(roles);
    }

    private static TextView button(Context context, String text, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(android.view.Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        button.setOnClickListener(onClick);
        return button;
    }

    /** 当前区服的角色；null 表示没有取到 */
    public void setRoles(List<RoleDao> roleList) {
        loadingRoles = false;
        roles.clear();
        roleAdapter.clear();
        if (roleList != null) {
            roles.addAll(roleList);
            for (RoleDao role : roleList) {
                roleAdapter.add(role.getRoleName());
            }
        }
        showSelection();
    }

    private void showSelection() {
        selection.setText("区服：" + (selectedServer == null ? "请选择" : selectedServer.getServerName())
                + "    角色：" + (selectedRole != null ? selectedRole.getRoleName() : loadingRoles ? "加载中"
                : selectedServer != null && roles.isEmpty() ? "暂无角色" : "请选择"));
    }
}
