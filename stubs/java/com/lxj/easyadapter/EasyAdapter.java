// Stand-in for EasyAdapter (com.lxj.easyadapter): one-layout adapter; subclasses fill each row in bind().
package com.lxj.easyadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class EasyAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int layoutId;

    public EasyAdapter(List<T> data, int layoutId) {
        super(data);
        this.layoutId = layoutId;
    }

    protected abstract void bind(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, data.get(position), position);
    }
}
