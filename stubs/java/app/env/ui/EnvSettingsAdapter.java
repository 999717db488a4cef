// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the settings list: one row per registered project with the environment it talks to.
package app.env.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetix.env.R;
import com.galdetix.env.framework.recyclerview.IItemClick;
import com.galdetix.env.repository.model.DTOEnv;

import java.util.ArrayList;
import java.util.List;

public class EnvSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DTOEnv> data = new ArrayList<>();
    private IItemClick<DTOEnv> itemClick;

    public EnvSettingsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DTOEnv> data) {
        this.data = data;
    }

    public void setItemClick(IItemClick<DTOEnv> itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_env_project, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DTOEnv env = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_project_name)).setText(env.projectName);
        ((TextView) holder.itemView.findViewById(R.id.tv_project_env)).setText(env.env);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(env);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
