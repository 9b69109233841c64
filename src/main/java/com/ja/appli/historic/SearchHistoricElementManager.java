package com.ja.appli.historic;

import com.ja.util.Debug;

import java.util.ArrayList;

/**
 * Classe gerant les elements de requetes conserves dans la table d'historique.
 */

public class SearchHistoricElementManager {

	/**
	 * The no-argument constructor replaces this default with 100.
	 */
	private int capacity = 10;
	private ArrayList elements = null;
	private int position = 0;

	public SearchHistoricElementManager() {
		elements = new ArrayList();
		capacity = 100;

	}

	public SearchHistoricElementManager(int capacity) {
		elements = new ArrayList();
		this.capacity = capacity;
	}

	/**
	 * On ajoute sans dupliquer un element a la liste Si l'element h est le meme que le precedent, on ajoute pas !!
	 */

	public void add(SearchHistoricElement h) {

		Debug.err("SearchHistoricElement --> " + h);

		if (elements.size() == 0) {
			elements.add(h);
		} else {

			SearchHistoricElement last = (SearchHistoricElement) elements.get(elements.size() - 1);

			// Duplicates are found through toString, which ignores operators and the answer count.
			// Only a repeat of the last element is skipped.
			if (last == null || last.toString().compareTo(h.toString()) != 0) {

				// capacite atteinte : on retire le plus ancien avant d'ajouter
				if (elements.size() == capacity) {
					elements.remove(0);
				}
				elements.add(h);
			}

		}

		// The current position always moves to the last element, even when h was not added.
		position = elements.size() - 1;

	}

	/**
	 * Enleve l'element d'indice i. La position reste sur son element : elle recule quand un
	 * element avant elle est enleve, ou le sien quand il n'est pas le premier.
	 */

	public void remove(int i) {

		if (i <= position && position > 0) {
			position--;
			elements.remove(i);
		} else {

			elements.remove(i);
		}

	}

	/**
	 * Vide la liste
	 */

	public void removeAll() {

		elements.clear();

		position = 0;

	}

	/**
	 * Renvoie l'element d'indice i
	 */

	public SearchHistoricElement get(int i) {

		// An index past the end, or any index on an empty list, gives null instead of an
		// exception.
		if ((elements.size() == 0) || (i > elements.size() - 1)) {
			return null;
		}

		return (SearchHistoricElement) elements.get(i);
	}

	/**
	 * Renvoie l'element courant
	 */

	public SearchHistoricElement get() {

		return get(position);
	}

	/**
	 * Renvoie la position courante
	 */

	public int getPosition() {
		return position;
	}

	/**
	 * Modifie la position
	 */

	public void setPosition(int i) {
		position = i;
	}

	/**
	 * 
	 * Decremente de 1 la position vers la gauche et renvoie cette position Utilise pour naviguer (flèches)
	 */

	public int prev() {

		// At either end, prev and next leave the position unchanged and return it.
		if (position >= 1) {

			position--;
			return position;
		}

		return position;
	}

	/**
	 * Incremente de 1 la position vers la droite et renvoie cette position Utilise pour naviguer (flèches) dans
	 * l'historique
	 */
	public int next() {

		if (position + 1 < elements.size()) {

			position++;
			return position;
		}

		return position;
	}

	/**
	 * Renvoie les objets de l'historique sous la forme d'un tableau
	 */

	public Object[] toArray() {
		return elements.toArray();
	}

	/**
	 * Renvoie la taille
	 */

	public int size() {
		return elements.size();
	}

}
