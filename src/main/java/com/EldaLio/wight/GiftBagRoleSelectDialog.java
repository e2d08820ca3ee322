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

import com.EldaLio.c.a.ai;
import com.EldaLio.c.a.k;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取礼包前选择区服和角色：选区服后由回调加载该区服的角色，确定时交回所选区服和角色
 */
public class GiftBagRoleSelectDialog extends Dialog {

    public interface a {
        /** 选择了区服 */
        void a(k server);

        /** 确定 */
        void a(k server, ai role);

        /** 取消 */
        void a();
    }

    private final a listener;
    private final List<k> servers;
    private final List<ai> roles = new ArrayList<>();
    private final ArrayAdapter<String> roleAdapter;
    private final TextView selection;
    private boolean loadingRoles;
    private k selectedServer;
    private ai selectedRole;

    public GiftBagRoleSelectDialog(Context context, final a listener, List<k> servers, List<ai> roles,
                                   k selectedServer, ai selectedRole) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
        this.servers = servers == null ? new ArrayList<k>() : servers;
        this.selectedServer = selectedServer;
        this.selectedRole = selectedRole;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        selection = new TextView(context);
        selection.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        root.addView(selection);

        List<String> serverNames = new ArrayList<>();
        for (k server : this.servers) {
            serverNames.add(server.a());
        }
        ListView serverList = new ListView(context);
        serverList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, serverNames));
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftBagRoleSelectDialog.this.selectedServer = GiftBagRoleSelectDialog.this.servers.get(position);
                GiftBagRoleSelectDialog.this.selectedRole = null;
                a((List<ai>) null);
                loadingRoles = true;
                showSelection();
                listener.a(GiftBagRoleSelectDialog.this.selectedServer);
            }
        });
        root.addView(serverList, new LinearLayout.LayoutParams(-1, 0, 1));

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
        root.addView(roleList, new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.a();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GiftBagRoleSelectDialog.this.selectedServer != null && GiftBagRoleSelectDialog.this.selectedRole != null) {
                    dismiss();
                    listener.a(GiftBagRoleSelectDialog.this.selectedServer, GiftBagRoleSelectDialog.this.selectedRole);
                }
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root, new android.view.ViewGroup.LayoutParams(-1, 900));
        a(roles);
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
    public void a(List<ai> roleList) {
        loadingRoles = false;
        roles.clear();
        roleAdapter.clear();
        if (roleList != null) {
            roles.addAll(roleList);
            for (ai role : roleList) {
                roleAdapter.add(role.a());
            }
        }
        showSelection();
    }

    private void showSelection() {
        selection.setText("区服：" + (selectedServer == null ? "请选择" : selectedServer.a())
                + "    角色：" + (selectedRole != null ? selectedRole.a() : loadingRoles ? "加载中"
                : selectedServer != null && roles.isEmpty() ? "暂无角色" : "请选择"));
    }
}
