/*
 * Backs the norms RecyclerView from its own list, nrs, which the constructor and setFilter each
 * fill with a fresh copy. onCreateViewHolder inflates one item_norma row per holder, and
 * onBindViewHolder fills a reused holder from the entry at its position. setFilter swaps the whole
 * list and calls notifyDataSetChanged, so every visible row is bound again.
 */
package app.normas.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.nrs_normas_regulamentadoras.R;

import app.normas.core.model.Norma;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each norm's name, description and drawable. It keeps its own copy of the list it shows, so
 * the caller may clear and refill the list it passed without changing the rows.
 */
public class NrListAdapter extends RecyclerView.Adapter<NrListAdapter.ViewHolder> {
    private final Context context;
    private List<Norma> nrs;

    public NrListAdapter(Context context, List<Norma> nrs) {
        this.context = context;
        this.nrs = new ArrayList<>(nrs);
    }

    /** Shows exactly the given entries. */
    public void setFilter(List<Norma> lista) {
        nrs = new ArrayList<>(lista);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // list, while RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_norma, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Norma norma = nrs.get(position);
        holder.nome.setText(norma.getNome());
        holder.descricao.setText(norma.getDescricao());
        // A drawable id of 0 means no picture. Both branches set the drawable and the visibility
        // because holders are reused. Without the else, NR2 bound into a holder that had shown NR1
        // would keep NR1's picture.
        if (norma.getImagem() != 0) {
            holder.imagem.setImageResource(norma.getImagem());
            holder.imagem.setVisibility(View.VISIBLE);
        } else {
            holder.imagem.setImageDrawable(null);
            holder.imagem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return nrs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nome, descricao;
        final ImageView imagem;

        ViewHolder(View itemView) {
            super(itemView);
            nome = itemView.findViewById(R.id.nome);
            descricao = itemView.findViewById(R.id.descricao);
            imagem = itemView.findViewById(R.id.imagem);
        }
    }
}
