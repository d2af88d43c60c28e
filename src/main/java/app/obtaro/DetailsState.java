/*
 * Holds details-screen state in public fields. options starts from BaseSet.listOf() and entries as
 * a new empty ArrayList. label, selection, provider, items and error start null, amount starts at
 * 0.0 and the flags start false.
 */
package app.obtaro;

import app.claim.model.ProviderInfo;

import app.collect.BaseSet;

import com.elrifen.d_entity.bean.ReceiptType;

import mvp.base.BaseState;

import dialog.DialogData;

import java.util.ArrayList;
import java.util.List;

public final class DetailsState extends BaseState {
    public String label;
    public ProviderInfo selection;
    public ReceiptType provider;
    public double amount;
    public List options = BaseSet.listOf();
    public List entries = new ArrayList();
    public boolean loading;
    public boolean saving;
    public boolean enabled;
    public List items;
    public DialogData error;
}
