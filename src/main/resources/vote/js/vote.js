(function() {
	var vote = ${VoteHtml};
	var holder = document.getElementById("votejs_${VoteID}");
	if (holder) {
		holder.innerHTML = vote.html;
	} else {
		document.write(vote.html);
	}
})();
