/*
 * Shows a searchable list of regulatory standards and handles the toolbar's menu actions. onCreate
 * builds the full list allNrs once, copies it into nrs, builds the list adapter on nrs and sets up
 * the search view. Each change to the query text refills nrs from allNrs and hands a separately
 * filtered list to the adapter. The search view is looked up in onCreate and later bound to the
 * toolbar's search item in onCreateOptionsMenu, and a voice search result arriving in
 * onActivityResult is written back into it as query text.
 */
package com.privevia.nrs_normas_regulamentadoras.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.privevia.nrs_normas_regulamentadoras.R;

import app.normas.core.adapter.NrListAdapter;
import app.normas.core.helper.RecyclerItemClickListener;
import app.normas.core.model.Norma;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read by onBackPressed, onActivityResult and onCreateOptionsMenu, so
     * those methods rely on onCreate having run first.
     */
    public MaterialSearchView searchView;
    /**
     * The same list object is passed to the adapter's constructor, and onQueryTextChange clears
     * and refills it in place, so reassigning this field would break that shared reference.
     */
    public List<Norma> nrs = new ArrayList<>();
    /**
     * Full unfiltered list, built once in onCreate. Its insertion order is the display order, with
     * each standard followed by its annexes, and filtering never removes anything from it.
     */
    public List<Norma> allNrs;
    public NrListAdapter adapter;
    /**
     * Scratch reference reused while building allNrs. Each assignment creates a new object, so
     * entries already added are not changed by the next reassignment.
     */
    public Norma nr;

    @Override
    public void onBackPressed() {
        // While the search is open, back only closes it and the activity stays; a second press
        // then goes to the dispatcher.
        if(searchView.isSearchOpen()){
            searchView.closeSearch();
        }else{
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Criando a lista principal de nrs
        allNrs = new ArrayList<>();
        // Each entry passes a display label, a lowercase key, an integer, a title and a drawable
        // resource id, in that order; here the label is NR1 and the key nr1.
        nr =  new Norma("NR1", "nr1",18, "Disposições Gerais e Gerenciamento de Riscos Ocupacionais", R.drawable.nr1);
        allNrs.add(nr);
        // The entries marked revogada (NR2 and NR27) pass 0 where the others pass an R.drawable
        // id, and the NR15 Anexo IV entry further down uses a four-argument constructor with no
        // drawable argument.
        nr = new Norma("NR2", "nr2", 3, "INSPEÇÃO PRÉVIA (revogada)",0);
        allNrs.add(nr);
        nr = new Norma("NR3", "nr3", 1, "EMBARGO OU INTERDIÇÃO", R.drawable.nr3);
        allNrs.add(nr);
        nr = new Norma("NR4", "nr4", 30, "SERVIÇOS ESPECIALIZADOS EM ENGENHARIA DE SEGURANÇA E EM MEDICINA DO TRABALHO", R.drawable.nr4);
        allNrs.add(nr);
        nr = new Norma("NR5", "nr5", 24, "COMISSÃO INTERNA DE PREVENÇÃO DE ACIDENTES (CIPA)", R.drawable.nr5);
        allNrs.add(nr);
        nr = new Norma("NR6", "nr6", 8, "EQUIPAMENTO DE PROTEÇÃO INDIVIDUAL - EPI", R.drawable.nr6);
        allNrs.add(nr);
        nr = new Norma("NR7", "nr7", 35, "PROGRAMA DE CONTROLE MÉDICO DE SAÚDE OCUPACIONAL - PCMSO", R.drawable.nr7);
        allNrs.add(nr);
        nr = new Norma("NR8", "nr8", 1, "EDIFICAÇÕES", R.drawable.nr8);
        allNrs.add(nr);
        nr = new Norma("NR9", "nr9", 3, "AVALIAÇÃO E CONTROLE DAS EXPOSIÇÕES OCUPACIONAIS A AGENTES FÍSICOS, QUÍMICOS E BIOLÓGICOS", R.drawable.nr9);
        allNrs.add(nr);
        nr = new Norma("NR10", "nr10", 14, "SERVIÇOS EM ELETRICIDADE", R.drawable.nr10);
        allNrs.add(nr);
        nr = new Norma("NR11", "nr11", 10, "TRANSPORTE, MOVIMENTAÇÃO, ARMAZENAGEM E MANUSEIO DE MATERIAIS", R.drawable.nr11);
        allNrs.add(nr);
        // Annexes are added right after their parent, and their key is the parent key plus anexo
        // and a number, so nr11anexo1 follows nr11.
        nr = new Norma("NR11 - Anexo I", "nr11anexo1", 8, "CHAPAS DE ROCHAS ORNAMENTAIS", R.drawable.nr11anexo1);
        allNrs.add(nr);
        nr = new Norma("NR12", "nr12", 167, "MÁQUINAS E EQUIPAMENTOS", R.drawable.nr12);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo I", "nr12anexo1", 5, "DISTÂNCIAS DE SEGURANÇA E REQUISITOS PARA O USO DE DETECTORES DE PRESENÇA OPTOELETRÔNICOS", R.drawable.nr12anexo1);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo II", "nr12anexo2", 1, "CONTEÚDO PROGRAMÁTICO DA CAPACITAÇÃO", R.drawable.nr12anexo2);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo III", "nr12anexo3", 4, "MEIOS DE ACESSO PERMANENTES", R.drawable.nr12anexo3);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo IV", "nr12anexo4", 15, "GLOSSÁRIO", R.drawable.nr12anexo4);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo V", "nr12anexo5", 1, "MOTOSSERRAS", R.drawable.nr12anexo5);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo VI", "nr12anexo6", 8, "MÁQUINAS PARA PANIFICAÇÃO E CONFEITARIA", R.drawable.nr12anexo6);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo VII", "nr12anexo7", 2, "MÁQUINAS PARA AÇOUGUE, MERCEARIA, BARES E RESTAURANTES", R.drawable.nr12anexo7);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo VIII", "nr12anexo8", 6, "PRENSAS E SIMILARES", R.drawable.nr12anexo8);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo IX", "nr12anexo9", 6, "INJETORA DE MATERIAIS PLÁSTICOS", R.drawable.nr12anexo9);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo X", "nr12anexo10", 22, "MÁQUINAS PARA FABRICAÇÃO DE CALÇADOS E AFINS", R.drawable.nr12anexo10);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo XI", "nr12anexo11", 12, "MÁQUINAS E IMPLEMENTOS PARA USO AGRÍCOLA E FLORESTAL", R.drawable.nr12anexo11);
        allNrs.add(nr);
        nr = new Norma("NR12 - Anexo XII", "nr12anexo12", 13, "EQUIPAMENTOS DE GUINDAR PARA ELEVAÇÃO DE PESSOAS E REALIZAÇÃO DE TRABALHO EM ALTURA", R.drawable.nr12anexo12);
        allNrs.add(nr);
        nr = new Norma("NR13", "nr13", 31, " CALDEIRAS, VASOS DE PRESSÃO, TUBULAÇÕES E TANQUES METÁLICOS DE ARMAZENAMENTO", R.drawable.nr13);
        allNrs.add(nr);
        nr = new Norma("NR14", "nr14", 1, "FORNOS", R.drawable.nr14);
        allNrs.add(nr);
        nr = new Norma("NR15", "nr15", 82, "ATIVIDADES E OPERAÇÕES INSALUBRES", R.drawable.nr15);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo I", "nr15anexo1", 2, "LIMITES DE TOLERÂNCIA PARA RUÍDO CONTÍNUO OU INTERMITENTE", R.drawable.nr15anexo1);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo II", "nr15anexo2", 1, "LIMITES DE TOLERÂNCIA PARA RUÍDOS DE IMPACTO", R.drawable.nr15anexo2);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo III", "nr15anexo3", 3, "LIMITES DE TOLERÂNCIA PARA EXPOSIÇÃO AO CALOR", R.drawable.nr15anexo3);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo IV", "nr15anexo4", 1, "ATIVIDADES E OPERAÇÕES INSALUBRES - ILUMINAMENTO (revogado)");
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo V", "nr15anexo5", 1, "RADIAÇÕES IONIZANTES", R.drawable.nr15anexo5);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo VI", "nr15anexo6", 54, "TRABALHO SOB CONDIÇÕES HIPERBÁRICAS", R.drawable.nr15anexo6);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo VII", "nr15anexo7", 1, "RADIAÇÕES NÃO-IONIZANTES", R.drawable.nr15anexo7);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo VIII", "nr15anexo8", 1, "VIBRAÇÃO", R.drawable.nr15anexo8);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo IX", "nr15anexo9", 1, "FRIO", R.drawable.nr15anexo9);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo X", "nr15anexo10", 1, "UMIDADE", R.drawable.nr15anexo10);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo XI", "nr15anexo11", 5, "AGENTES QUÍMICOS CUJA INSALUBRIDADE É CARACTERIZADA POR LIMITE DE TOLERÂNCIA E INSPEÇÃO NO LOCAL DE TRABALHO", R.drawable.nr15anexo11);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo XII", "nr15anexo12", 7, "LIMITES DE TOLERÂNCIA PARA POEIRAS MINERAIS", R.drawable.nr15anexo12);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo XIII", "nr15anexo13", 5, "AGENTES QUÍMICOS", R.drawable.nr15anexo13);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo XIII(a)", "nr15anexo13a", 5, "BENZENO", R.drawable.nr15anexo13a);
        allNrs.add(nr);
        nr = new Norma("NR15 - Anexo XIV", "nr15anexo14", 1, "AGENTES BIOLÓGICOS", R.drawable.nr15anexo14);
        allNrs.add(nr);
        nr = new Norma("NR16", "nr16", 16, "ATIVIDADES E OPERAÇÕES PERIGOSAS", R.drawable.nr16);
        allNrs.add(nr);
        nr = new Norma("NR17", "nr17", 14, "ERGONOMIA", R.drawable.nr17);
        allNrs.add(nr);
        nr = new Norma("NR17 - Anexo I", "nr17anexo1", 4, "TRABALHO DOS OPERADORES DE CHECKOUT", R.drawable.nr17anexo1);
        allNrs.add(nr);
        nr = new Norma("NR17 - Anexo II", "nr17anexo2", 8, "TRABALHO EM TELEATENDIMENTO/TELEMARKETING", R.drawable.nr17anexo2);
        allNrs.add(nr);
        nr = new Norma("NR18", "nr18", 68, "INDÚSTRIA DA CONSTRUÇÃO", R.drawable.nr18);
        allNrs.add(nr);
        nr = new Norma("NR19", "nr19", 14, "Explosivos", R.drawable.nr19);
        allNrs.add(nr);
        nr = new Norma("NR20", "nr20", 20, "INFLAMÁVEIS E COMBUSTÍVEIS", R.drawable.nr20);
        allNrs.add(nr);
        nr = new Norma("NR21", "nr21", 1, "Trabalhos a Céu Aberto", R.drawable.nr21);
        allNrs.add(nr);
        nr = new Norma("NR22", "nr22", 42, "Segurança e Saúde Ocupacional na Mineração", R.drawable.nr22);
        allNrs.add(nr);
        nr = new Norma("NR23", "nr23", 1, "Proteção Contra Incêndios", R.drawable.nr23);
        allNrs.add(nr);
        nr = new Norma("NR24", "nr24", 9, "Condições Sanitárias e de Conforto nos Locais de Trabalho", R.drawable.nr24);
        allNrs.add(nr);
        nr = new Norma("NR25", "nr25", 1, "Resíduos Industriais", R.drawable.nr25);
        allNrs.add(nr);
        nr = new Norma("NR26", "nr26", 2, "Sinalização de Segurança", R.drawable.nr26);
        allNrs.add(nr);
        nr = new Norma("NR27", "nr27", 2, "Registro Profissional do Técnico de Segurança do Trabalho (revogada)",0);
        allNrs.add(nr);
        nr = new Norma("NR28", "nr28", 53, "FISCALIZAÇÃO E PENALIDADES", R.drawable.nr28);
        allNrs.add(nr);
        nr = new Norma("NR29", "nr29", 44, "Segurança e Saúde no Trabalho Portuário", R.drawable.nr29);
        allNrs.add(nr);
        nr = new Norma("NR30", "nr30", 59, "SEGURANÇA E SAÚDE NO TRABALHO AQUAVIÁRIO", R.drawable.nr30);
        allNrs.add(nr);
        nr = new Norma("NR30 - Anexo I", "nr30anexo1", 17, "PESCA COMERCIAL E INDUSTRIAL", R.drawable.nr30anexo1);
        allNrs.add(nr);
        nr = new Norma("NR30 - Anexo II", "nr30anexo2", 30, "PLATAFORMAS E INSTALAÇÕES DE APOIO", R.drawable.nr30anexo2);
        allNrs.add(nr);
        nr = new Norma("NR31", "nr31", 74, "AGRICULTURA, PECUÁRIA SILVICULTURA, EXPLORAÇÃO FLORESTAL E AQUICULTURA", R.drawable.nr31);
        allNrs.add(nr);
        nr = new Norma("NR32", "nr32", 37, "SERVIÇOS DE SAÚDE", R.drawable.nr32);
        allNrs.add(nr);
        nr = new Norma("NR33", "nr33", 9, "TRABALHOS EM ESPAÇOS CONFINADOS", R.drawable.nr33);
        allNrs.add(nr);
        nr = new Norma("NR34", "nr34", 34, "CONDIÇÕES E MEIO AMBIENTE DE TRABALHO NA INDÚSTRIA DA CONSTRUÇÃO, REPARAÇÃO E DESMONTE NAVAL", R.drawable.nr34);
        allNrs.add(nr);
        nr = new Norma("NR35", "nr35", 35, "TRABALHO EM ALTURA", R.drawable.nr35);
        allNrs.add(nr);
        // Unlike the other entries, this annex uses R.drawable.escadas and not a drawable named
        // after its key.
        nr = new Norma("NR35 - Anexo III", "nr35anexo3", 4, "ESCADAS", R.drawable.escadas);
        allNrs.add(nr);
        nr = new Norma("NR36", "nr36", 36, "EMPRESAS DE ABATE E PROCESSAMENTO DE CARNES E DERIVADOS", R.drawable.nr36);
        allNrs.add(nr);
        nr = new Norma("NR37", "nr37", 68, "SEGURANÇA E SAÚDE EM PLATAFORMAS DE PETRÓLEO", R.drawable.nr37);
        allNrs.add(nr);
        nr = new Norma("NR38", "nr38", 13, "LIMPEZA URBANA E MANEJO DE RESÍDUOS SÓLIDOS", R.drawable.nr38);
        allNrs.add(nr);
        //Adiciona a lista principal de nrs à lista apresentada
        nrs.addAll(allNrs);

        // Colours the system status bar with the theme's colorPrimaryVariant resource once the
        // content view is set.
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryVariant));

        //Configurando a Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Making the toolbar the action bar lets menu_main be inflated into it in
        // onCreateOptionsMenu and sends its item taps to onOptionsItemSelected.
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = findViewById(R.id.recyclerNRs);

        // At this point nrs already holds every entry of allNrs, so the first list shown is the
        // full set; the application context is passed, not the activity.
        adapter = new NrListAdapter(getApplicationContext(), nrs);
        searchView = findViewById(R.id.search_view);

        //Configuração para o SearchView
        searchView.setVoiceSearch(true);
        searchView.setHint("Pesquisar");
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does no filtering of its own; the list already reflects the current
                // text through onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Refilling nrs from allNrs before filtering makes every query start from the full
                // list. A shorter query is therefore matched against all entries rather than
                // against the narrower result of the previous keystroke, so deleting characters
                // widens the matches again.
                nrs.clear();
                nrs.addAll(allNrs);
                showSearchOptions(newText, nrs);
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Tells the RecyclerView that changes to the adapter's content do not change the view's
        // own size, so it can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(this,recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
        recyclerView.addOnItemTouchListener(itemClickListener);
    }

    /**
     * Builds a new filtered list and passes it to the adapter through setFilter. The list given as
     * normas is only read here and is not trimmed by this step.
     */
    private void showSearchOptions(String newText, List<Norma> normas){

        List<Norma> filteredModelList = filter(newText, normas);
        adapter.setFilter(filteredModelList);
    }

    /**
     * Case-insensitive substring match against getNome: both the query and each name are
     * lowercased with the default locale. The input order is kept. An empty query matches every
     * entry because any string contains the empty string, so clearing the search box shows the
     * whole list again.
     */
    private List<Norma> filter(String query, List<Norma> normas) {
        query = query.toLowerCase();
        final List<Norma> filteredModelList = new ArrayList<>();
        for (Norma norma : normas) {
            final String text = norma.getNome().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(norma);
            }
        }
        return filteredModelList;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items still reach super.onOptionsItemSelected after their break, and its return
        // value is what comes back for every item, handled or not.
        switch (item.getItemId()){
            case R.id.sugestoes:
                // ACTION_SEND with the message/rfc822 type, shown through a chooser, lets the user
                // pick an email app. The recipient, subject and body are filled in beforehand.
                Intent it = new Intent(android.content.Intent.ACTION_SEND);
                it.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contato@example.com"});
                it.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sugestões");
                it.putExtra(android.content.Intent.EXTRA_TEXT, "Olá, gostaria de enviar uma sugestão...");
                it.setType("message/rfc822");
                startActivity(Intent.createChooser(it, "Enviar email:"));
                break;
            case R.id.avaliar:
                // Tries the store app's market: URI first. If no activity can handle it, the
                // ActivityNotFoundException branch opens the web store page, whose id comes from
                // getPackageName() and is not written out in full.
                Uri uri = Uri.parse("market://details?id=com.privevia.nrs_normas_regulamentadoras");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // Verifica se há um app na PLAY STORE
                try {
                    startActivity(goToMarket);
                    //Abre um navegador de Internet
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.compartilhar:
                // Sent without a chooser. If no installed app accepts text/plain sharing, the
                // exception is caught and a short toast reports the failure.
                Intent appIntent = new Intent();
                appIntent.setAction(Intent.ACTION_SEND);
                String link = "https://play.google.com/store/apps/details?id=com.privevia.nrs_normas_regulamentadoras";
                String textoCompartilhar = "Olá! Gostaria de compartilhar o App\n*NRs - Normas Regulamentadoras* com você! Este é o link para download na Play Store:\n\n"+link;

                appIntent.setType("text/plain");
                appIntent.putExtra(Intent.EXTRA_TEXT, textoCompartilhar);

                try {
                    startActivity(appIntent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Falha ao compartilhar", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.config:
                // Explicit intent to the settings screen; this activity stays on the back stack
                // underneath it.
                Intent configuracoes = new Intent(MainActivity.this, ConfiguracoesActivity.class);
                startActivity(configuracoes);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        //Resultado da busca por voz do SearchView
        if(requestCode == 9999 && resultCode == RESULT_OK){
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition match is used. A null or empty list, or an empty first
            // match, leaves the current query unchanged.
            if(matches != null && matches.size() > 0){
                String searchWrd = matches.get(0);
                if(!TextUtils.isEmpty(searchWrd)){
                    // Passing false fills in the search text without submitting it.
                    searchView.setQuery(searchWrd, false);
                }
            }

            return;
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Configuração do menu
        getMenuInflater().inflate(R.menu.menu_main,menu);
        // Binding the search view to the action_search item needs searchView to be set already,
        // which holds because Android calls onCreate before it creates the options menu.
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        // Returning true makes the inflated menu visible.
        return true;
    }
}
