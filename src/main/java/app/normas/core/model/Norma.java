package app.normas.core.model;

/**
 * One regulatory norm of the catalogue. A drawable of 0 (or the constructor without one) means the
 * entry has no picture, as the revoked entries do.
 */
public class Norma {
    private final String nome;
    private final String id;
    private final int paginas;
    private final String descricao;
    private final int imagem;

    public Norma(String nome, String id, int paginas, String descricao, int imagem) {
        this.nome = nome;
        this.id = id;
        this.paginas = paginas;
        this.descricao = descricao;
        this.imagem = imagem;
    }

    public Norma(String nome, String id, int paginas, String descricao) {
        this(nome, id, paginas, descricao, 0);
    }

    public String getNome() {
        return nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getImagem() {
        return imagem;
    }
}
